/*
 * Chainable builder whose setters each return this. Network extras and per-class bundles go into
 * the n1 held in zza, and zzd stores a string; the static zze and zzf read those two values back.
 */
package com.google.android.gms.ads.search;

import android.os.Bundle;

import b.b.b.b.f.a.n1;

import com.google.android.gms.ads.mediation.MediationAdapter;
import com.google.android.gms.ads.mediation.NetworkExtras;
import com.google.android.gms.ads.mediation.customevent.CustomEvent;

public final class zzc {
    public String zzb;
    public final n1 zza = new n1();

    public final zzc zza(NetworkExtras networkExtras) {
        this.zza.a(networkExtras);
        return this;
    }

    public final zzc zzb(Class<? extends MediationAdapter> cls, Bundle bundle) {
        // Keyed by the adapter class's full name, so a second bundle for the same class replaces
        // the first.
        this.zza.b_4.putBundle(cls.getName(), bundle);
        return this;
    }

    public final zzc zzc(Class<? extends CustomEvent> cls, Bundle bundle) {
        this.zza.b(cls, bundle);
        return this;
    }

    public final zzc zzd(String str) {
        this.zzb = str;
        return this;
    }

    public static String zze(zzc builder) {
        return builder.zzb;
    }

    public static n1 zzf(zzc builder) {
        return builder.zza;
    }
}
