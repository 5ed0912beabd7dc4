package com.google.android.gms.maps;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int ambientEnabled = 2130968622;
        public static final int backgroundColor = 2130968641;
        public static final int cameraBearing = 2130968704;
        public static final int cameraMaxZoomPreference = 2130968705;
        public static final int cameraMinZoomPreference = 2130968706;
        public static final int cameraTargetLat = 2130968707;
        public static final int cameraTargetLng = 2130968708;
        public static final int cameraTilt = 2130968709;
        public static final int cameraZoom = 2130968710;
        public static final int latLngBoundsNorthEastLatitude = 2130969123;
        public static final int latLngBoundsNorthEastLongitude = 2130969124;
        public static final int latLngBoundsSouthWestLatitude = 2130969125;
        public static final int latLngBoundsSouthWestLongitude = 2130969126;
        public static final int liteMode = 2130969227;
        public static final int mapId = 2130969248;
        public static final int mapType = 2130969249;
        public static final int uiCompass = 2130969651;
        public static final int uiMapToolbar = 2130969652;
        public static final int uiRotateGestures = 2130969653;
        public static final int uiScrollGestures = 2130969654;
        public static final int uiScrollGesturesDuringRotateOrZoom = 2130969655;
        public static final int uiTiltGestures = 2130969656;
        public static final int uiZoomControls = 2130969657;
        public static final int uiZoomGestures = 2130969658;
        public static final int useViewLifecycle = 2130969663;
        public static final int zOrderOnTop = 2130969693;

        private attr() {
        }
    }

    public static final class id {
        public static final int hybrid = 2131362233;
        public static final int none = 2131362517;
        public static final int normal = 2131362518;
        public static final int satellite = 2131362668;
        public static final int terrain = 2131362784;

        private id() {
        }
    }

    public static final class styleable {
        public static final int[] MapAttrs = {2130968622, 2130968641, 2130968704, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968710, 2130969123, 2130969124, 2130969125, 2130969126, 2130969227, 2130969248, 2130969249, 2130969651, 2130969652, 2130969653, 2130969654, 2130969655, 2130969656, 2130969657, 2130969658, 2130969663, 2130969693};
        public static final int MapAttrs_ambientEnabled = 0;
        public static final int MapAttrs_backgroundColor = 1;
        public static final int MapAttrs_cameraBearing = 2;
        public static final int MapAttrs_cameraMaxZoomPreference = 3;
        public static final int MapAttrs_cameraMinZoomPreference = 4;
        public static final int MapAttrs_cameraTargetLat = 5;
        public static final int MapAttrs_cameraTargetLng = 6;
        public static final int MapAttrs_cameraTilt = 7;
        public static final int MapAttrs_cameraZoom = 8;
        public static final int MapAttrs_latLngBoundsNorthEastLatitude = 9;
        public static final int MapAttrs_latLngBoundsNorthEastLongitude = 10;
        public static final int MapAttrs_latLngBoundsSouthWestLatitude = 11;
        public static final int MapAttrs_latLngBoundsSouthWestLongitude = 12;
        public static final int MapAttrs_liteMode = 13;
        public static final int MapAttrs_mapId = 14;
        public static final int MapAttrs_mapType = 15;
        public static final int MapAttrs_uiCompass = 16;
        public static final int MapAttrs_uiMapToolbar = 17;
        public static final int MapAttrs_uiRotateGestures = 18;
        public static final int MapAttrs_uiScrollGestures = 19;
        public static final int MapAttrs_uiScrollGesturesDuringRotateOrZoom = 20;
        public static final int MapAttrs_uiTiltGestures = 21;
        public static final int MapAttrs_uiZoomControls = 22;
        public static final int MapAttrs_uiZoomGestures = 23;
        public static final int MapAttrs_useViewLifecycle = 24;
        public static final int MapAttrs_zOrderOnTop = 25;

        private styleable() {
        }
    }
}
