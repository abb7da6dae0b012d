package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's client; the phone is the host, so it hands on to the platform
 * LocationManager. start() asks for a fix every scan span from the network provider and, with GPS
 * open, the GPS provider; each fix goes to the registered listeners on the main thread, with the
 * address from the platform Geocoder (looked up on a background task) when the option asks for it.
 * requestLocation() reports the newest fix the platform already has. Coordinates are the platform's
 * (WGS-84) whatever coordinate type the option names. stop() ends the updates.
 */
public final class LocationClient implements LocationListener {
    private final Context context;
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        for (String provider : providers()) {
            try {
                // The real client makes one fix only when the scan span is under 1000 ms; here the
                // span goes straight to the platform, so 0 asks for updates as often as the
                // provider gives them.
                manager.requestLocationUpdates(provider, option.scanSpan, 0, this, Looper.getMainLooper());
            } catch (RuntimeException e) {
                // no such provider, or no permission: no fixes from it
            }
        }
    }

    public void stop() {
        if (started) {
            manager.removeUpdates(this);
            started = false;
        }
    }

    /** Returns 0 when a fix is asked for, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        Location newest = null;
        for (String provider : providers()) {
            try {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                    newest = last;
                }
            } catch (RuntimeException e) {
                // no such provider, or no permission
            }
        }
        final Location fix = newest;
        if (fix != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onLocationChanged(fix);
                }
            });
        }
        return 0;
    }

    private List<String> providers() {
        List<String> providers = new ArrayList<String>();
        if (option.openGps) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        providers.add(LocationManager.NETWORK_PROVIDER);
        return providers;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onLocationChanged(Location location) {
        if (location.isFromMockProvider() && !option.enableSimulateGps) {
            return;
        }
        // Only GPS and network types are reported; the stub never gives TypeOffLineLocation, which
        // the real client uses for fixes made offline.
        int type = LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        if (option.needAddress && Geocoder.isPresent()) {
            new AddressTask(location, type).execute();
        } else {
            report(new BDLocation(location.getLatitude(), location.getLongitude(), null, type));
        }
    }

    private void report(BDLocation fix) {
        for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
            listener.onReceiveLocation(fix);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    private final class AddressTask extends AsyncTask<Void, Void, String> {
        private final Location location;
        private final int type;

        AddressTask(Location location, int type) {
            this.location = location;
            this.type = type;
        }

        @SuppressWarnings("deprecation")
        @Override
        protected String doInBackground(Void... params) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (found == null || found.isEmpty()) {
                    return null;
                }
                StringBuilder text = new StringBuilder();
                for (int i = 0; i <= found.get(0).getMaxAddressLineIndex(); i++) {
                    text.append(found.get(0).getAddressLine(i));
                }
                return text.toString();
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String address) {
            report(new BDLocation(location.getLatitude(), location.getLongitude(), address, type));
        }
    }
}
