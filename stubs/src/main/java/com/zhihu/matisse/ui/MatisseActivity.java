// Stand-in for Matisse's picker screen (Matisse is not served by any registry, and there is no
// gallery to pick from here). It hands back at once the paths that the system property
// "oms.matisse.paths" names (comma-separated, at most maxSelectable of them) with RESULT_OK; without
// the property it returns RESULT_CANCELED, as when the user backs out.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class MatisseActivity extends Activity {

    public static final String EXTRA_MAX_SELECTABLE = "extra_max_selectable";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int max = getIntent().getIntExtra(EXTRA_MAX_SELECTABLE, 1);
        ArrayList<String> paths = new ArrayList<>();
        String value = System.getProperty("oms.matisse.paths");
        if (value != null) {
            for (String p : value.split(",")) {
                if (!p.trim().isEmpty() && paths.size() < max) {
                    paths.add(p.trim());
                }
            }
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, paths);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
