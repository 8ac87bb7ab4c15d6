/*
 * Activity base class that, after normal creation, paints the window background with the
 * background_base colour, and before its base context is attached sets fontScale to 1 on that
 * context's current resource configuration.
 */
package app.base2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cylerex.master.R;

import org.jetbrains.annotations.Nullable;

@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity {

    // 創建
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 視窗背景色
        getWindow().setBackgroundDrawableResource(R.color.background_base);
    }

    // 固定字體縮放比例為 1
    @Override
    public void attachBaseContext(@Nullable Context newBase) {
        Resources resources;
        Configuration configuration = null;
        // The assignment inside the condition reads resources only for a non-null context; a null
        // context or null resources skips the change, but super is still called.
        if (newBase != null && (resources = newBase.getResources()) != null) {
            configuration = resources.getConfiguration();
        }
        if (configuration != null) {
            configuration.fontScale = 1f;
        }
        super.attachBaseContext(newBase);
    }
}
