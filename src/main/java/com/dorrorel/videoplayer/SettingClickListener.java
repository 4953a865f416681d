package com.dorrorel.videoplayer;

import android.view.View;

/**
 * Sends each settings row to its handler on Activity_Sitting. Rows 6 and 7 open About and Feedback
 * respectively. Other ids are ignored.
 */
final class SettingClickListener implements android.view.View.OnClickListener
{

    SettingClickListener(Activity_Sitting activity_sitting)
    {
        activity = activity_sitting;
    }

    @Override
    public final void onClick(View view)
    {
        switch(view.getId())
        {
            case R.id.TableRow_1:
                activity.showSettingDialog();
                break;
            case R.id.TableRow_4:
                activity.showClearCacheDialog();
                break;
            case R.id.TableRow_5:
                activity.checkUpdate();
                break;
            case R.id.TableRow_7:
                activity.openFeedback();
                break;
            case R.id.TableRow_6:
                activity.openAbout();
                break;
        }
    }

    final Activity_Sitting activity;
}
