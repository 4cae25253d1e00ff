/*
 * Declares the two-step setup that subclasses fill in: listeners are built before views, so views
 * can attach them as they are found.
 */
package tormedex.ghephinhvakhunganh;

import android.support.v7.app.AppCompatActivity;

/**
 * Base screen for activities that build their listeners and views in two steps. initial() makes
 * the listeners first, so the views can take them when they are set up.
 */
public abstract class Activity_Base extends AppCompatActivity {

    protected void initial() {
        initListener();
        initView();
    }

    protected abstract void initListener();

    protected abstract void initView();
}
