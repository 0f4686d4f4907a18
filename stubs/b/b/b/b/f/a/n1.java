/* Stand-in for the Google Mobile Ads SDK's ad request builder (not served here): n1 collects
 * what com.google.android.gms.ads.search.zzc hands it and keeps it in public fields:
 * a_4 the network extras, b_4 the mediation adapter bundles (keyed by adapter class name),
 * c_4 the custom event bundles (keyed by custom event class name). */
package b.b.b.b.f.a;

import android.os.Bundle;

import com.google.android.gms.ads.mediation.NetworkExtras;
import com.google.android.gms.ads.mediation.customevent.CustomEvent;

import java.util.ArrayList;
import java.util.List;

public class n1 {

    public final List<NetworkExtras> a_4 = new ArrayList<>();
    public final Bundle b_4 = new Bundle();
    public final Bundle c_4 = new Bundle();

    /** Keeps network extras. */
    public void a(NetworkExtras extras) {
        a_4.add(extras);
    }

    /** Keeps the bundle of a custom event class. */
    public void b(Class<? extends CustomEvent> type, Bundle bundle) {
        c_4.putBundle(type.getName(), bundle);
    }
}
