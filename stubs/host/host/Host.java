/*
 * Host stand-ins (test side): installs, for one Robolectric run, the media store over a folder of
 * media files and the billing service. See MediaStoreStandIn and BillingStandIn; the metadata
 * stand-in, MediaMetadataStandIn, is a shadow that robolectric.properties registers.
 */
package host;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import org.robolectric.Robolectric;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

public final class Host {
    public final MediaStoreStandIn mediaStore;
    public final BillingStandIn billing;
    private final Application application;

    private Host(Application application, MediaStoreStandIn mediaStore, BillingStandIn billing) {
        this.application = application;
        this.mediaStore = mediaStore;
        this.billing = billing;
    }

    /** The media store over mediaFolder and the billing service. */
    public static Host install(Application application, File mediaFolder) {
        MediaStoreStandIn mediaStore = Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media").get();
        mediaStore.folder = mediaFolder;
        Host host = new Host(application, mediaStore, new BillingStandIn());
        host.registerBilling();
        return host;
    }

    private void registerBilling() {
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ComponentName component = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.serviceInfo = new ServiceInfo();
        resolveInfo.serviceInfo.packageName = component.getPackageName();
        resolveInfo.serviceInfo.name = component.getClassName();
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(bind, resolveInfo);
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(bind, component, billing);
    }
}
