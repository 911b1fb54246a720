/*
 * Describes one scene by its id, its path nodes and its layers, plus a name and four background
 * image URLs that are marked deprecated. The deprecated fields are still stored and exposed
 * through ordinary getters and setters.
 */
package com.veldavia.sports.models.treadmill;

import java.io.Serializable;
import java.util.List;

public class SportsSceneModel implements Serializable {
    private Long id;

    @Deprecated
    private String sceneName;

    @Deprecated
    private String bgImgUrl;

    @Deprecated
    private String bgImgUrl2;

    @Deprecated
    private String bgImgUrl3;

    @Deprecated
    private String bgImgUrl4;

    /**
     * pathNodes and layers are the non-deprecated content of a scene; both lists are stored as
     * given and may be null.
     */
    private List<ScenePathNodeModel> pathNodes;

    private List<SceneLayerModel> layers;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getBgImgUrl() {
        return bgImgUrl;
    }

    public void setBgImgUrl(String bgImgUrl) {
        this.bgImgUrl = bgImgUrl;
    }

    public String getBgImgUrl2() {
        return bgImgUrl2;
    }

    public void setBgImgUrl2(String bgImgUrl2) {
        this.bgImgUrl2 = bgImgUrl2;
    }

    public String getBgImgUrl3() {
        return bgImgUrl3;
    }

    public void setBgImgUrl3(String bgImgUrl3) {
        this.bgImgUrl3 = bgImgUrl3;
    }

    public String getBgImgUrl4() {
        return bgImgUrl4;
    }

    public void setBgImgUrl4(String bgImgUrl4) {
        this.bgImgUrl4 = bgImgUrl4;
    }

    public List<ScenePathNodeModel> getPathNodes() {
        return pathNodes;
    }

    public void setPathNodes(List<ScenePathNodeModel> pathNodes) {
        this.pathNodes = pathNodes;
    }

    public List<SceneLayerModel> getLayers() {
        return layers;
    }

    public void setLayers(List<SceneLayerModel> layers) {
        this.layers = layers;
    }
}
