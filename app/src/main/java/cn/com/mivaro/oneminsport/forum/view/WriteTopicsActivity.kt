/*
 * Lets a user write a forum post with optional images and returns the created topic to the calling
 * screen. The post button checks that the text is not empty, shows progress and tells the image
 * selector to upload. The selector reports back through onImageUpload, which builds a
 * CreateTopicsModel from the text, the intent extras and the uploaded images, and passes it to the
 * presenter. The presenter answers in onCreateTopics, which sets the result and finishes.
 */
package cn.com.mivaro.oneminsport.forum.view

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import cn.com.mivaro.oneminsport.R
import cn.com.mivaro.oneminsport.common.base.BaseActivity
import cn.com.mivaro.oneminsport.common.widget.image_selector.ImageSelectorView
import cn.com.mivaro.oneminsport.forum.contract.IForumContract
import cn.com.mivaro.oneminsport.forum.presenter.ForumPresenter
import cn.com.mivaro.oneminsport.utils.AccountInfoUtil

import com.veldavia.sports.models.file_upload.FileUploadModel
import com.veldavia.sports.models.forum.CreateTopicsModel
import com.veldavia.sports.models.forum.ForumImageModel
import com.veldavia.sports.models.forum.TopicsModel
import com.zhihu.matisse.Matisse

class WriteTopicsActivity : BaseActivity(), IForumContract.IForumView, ImageSelectorView.OnImageUploadListener {
    private lateinit var mPresenter: IForumContract.IForumPresent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDetailView(R.layout.activity_write_topics)
        // If the "forumName" extra is missing, Kotlin string concatenation appends the text "null"
        // to the title.
        getTopBar().setTitle("发表留言•" + intent.getStringExtra("forumName"))
        initView()
        initData()
    }

    private fun initView() {
        // This activity is the selector's upload listener, so beginUpload ends in onImageUpload.
        findViewById<ImageSelectorView>(R.id.layout_select_image).setActivity(this)
        findViewById<ImageSelectorView>(R.id.layout_select_image).setOnImageUploadListener(this)
        findViewById<TextView>(R.id.btn_write_topics).setOnClickListener {
            val content = findViewById<EditText>(R.id.txt_content).text
            // Only a null or empty text is refused; text of spaces alone still gets posted.
            if (content.isNullOrEmpty()) {
                Toast.makeText(this, "请输入留言内容！", Toast.LENGTH_LONG).show()
            } else {
                showProgress()
                // The topic is not sent here: it is sent from onImageUpload once the selector
                // finishes uploading.
                findViewById<ImageSelectorView>(R.id.layout_select_image).beginUpload()
            }
        }
    }

    private fun initData() {
        // mPresenter is lateinit, so it must be set before any upload finishes and onImageUpload
        // calls it.
        mPresenter = ForumPresenter(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK with request code 7 is handled, and it is read as a Matisse pick; other
        // results are ignored.
        when (resultCode) {
            RESULT_OK -> {
                when (requestCode) {
                    7 -> {
                        val paths = Matisse.obtainPathResult(data)
                        findViewById<ImageSelectorView>(R.id.layout_select_image).onImageSelect(paths)
                    }
                }
            }
        }
    }

    override fun onImageUpload(uploadedList: List<FileUploadModel>) {
        // Progress is closed once uploads finish, before the presenter answers createTopics.
        closeProgress()

        val topics = CreateTopicsModel()
        topics.content = findViewById<EditText>(R.id.txt_content).text.toString()
        // A missing extra becomes 0 for both forumType and forumRelId.
        topics.forumType = intent.getIntExtra("forumType", 0)
        topics.forumRelId = intent.getLongExtra("forumRelId", 0)
        topics.userId = AccountInfoUtil.getInstance().getUserId()
        var tempList = arrayListOf<ForumImageModel>()
        for (item in uploadedList) {
            val image = ForumImageModel()
            image.url = item.url
            image.smallUrl = item.smallUrl
            // Multiplying by 1.0f turns the upload's width and height into the Float fields of the
            // image model.
            image.height = (item.height * 1.0f)
            image.width = (item.width * 1.0f)
            tempList.add(image)
        }
        topics.images = tempList

        mPresenter.createTopics(topics)
    }

    override fun onCreateTopics(data: TopicsModel) {
        val intent = Intent()
        intent.putExtra("forumTopics", data)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * The callbacks from here to the end are left empty.
     */
    override fun refreshTopics(data: TopicsModel) {
    }

    override fun onQueryTopics(data: List<TopicsModel>) {
    }

    override fun onDeleteTopics(result: Boolean) {
    }
}
