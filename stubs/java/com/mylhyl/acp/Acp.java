/* Stand-in for the Acp library (com.mylhyl.acp, not served here): asks the platform for runtime
 * permissions. Permissions already granted (Context.checkSelfPermission) are reported at once
 * through onGranted; for the others an Activity asks the user through a small headless platform
 * Fragment and the answer is reported through onGranted, or onDenied with the ones still denied.
 * A Context that is no Activity cannot ask, so its missing permissions are reported denied. */
package com.mylhyl.acp;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class Acp {
    private static final String REQUEST_FRAGMENT_TAG = "com.mylhyl.acp.request";

    private final Context context;

    private Acp(Context context) {
        this.context = context;
    }

    /** Each call answers for the given context, which asks the user when it is an Activity. */
    public static Acp getInstance(Context context) {
        return new Acp(context);
    }

    public void request(AcpOptions options, AcpListener listener) {
        List<String> denied = deniedPermissions(context, options.getPermissions());
        if (denied.isEmpty()) {
            listener.onGranted();
        } else if (context instanceof Activity) {
            FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
            if (fragmentManager.findFragmentByTag(REQUEST_FRAGMENT_TAG) != null) {
                // The user is already being asked; that answer is the one reported.
                return;
            }
            RequestFragment fragment = new RequestFragment();
            fragment.permissions = denied.toArray(new String[0]);
            fragment.listener = listener;
            fragmentManager.beginTransaction().add(fragment, REQUEST_FRAGMENT_TAG).commit();
        } else {
            listener.onDenied(denied);
        }
    }

    private static List<String> deniedPermissions(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /** Asks the user for the permissions once it is added, reports the answer and removes itself. */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x4143;

        private String[] permissions;
        private AcpListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Recreated by the platform without the request it belonged to.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            List<String> denied = deniedPermissions(getActivity(), this.permissions);
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (denied.isEmpty()) {
                listener.onGranted();
            } else {
                listener.onDenied(denied);
            }
        }
    }
}
