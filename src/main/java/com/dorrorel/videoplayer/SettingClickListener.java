package com.dorrorel.videoplayer;

import android.view.View;

/**
 * Sends each settings row to its handler on Activity_Sitting. Rows 6 and 7 map to 3300 and 3400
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
                Activity_Sitting.access$3000(activity);
                break;
            case R.id.TableRow_4:
                Activity_Sitting.access$3100(activity);
                break;
            case R.id.TableRow_5:
                Activity_Sitting.access$3200(activity);
                break;
            case R.id.TableRow_7:
                Activity_Sitting.access$3400(activity);
                break;
            case R.id.TableRow_6:
                Activity_Sitting.access$3300(activity);
                break;
        }
    }

    final Activity_Sitting activity;
}
