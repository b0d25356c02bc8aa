// Stand-in for the support library's AppCompatActivity (android.support.v7.app), over
// FragmentActivity: the support Toolbar is the framework action bar (Activity.setActionBar), so the
// theme must have no window action bar.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        android.app.ActionBar actionBar = getActionBar();
        // This gives a new wrapper on each call, while the real class returns one instance.
        return actionBar == null ? null : new ActionBar(actionBar);
    }
}
