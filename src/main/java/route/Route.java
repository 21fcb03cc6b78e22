package route;

import com.google.android.gms.maps.model.PolylineOptions;

/**
 * One route of a directions reply, as the line to draw.
 */
public class Route {
    private final PolylineOptions polyOptions;

    public Route(PolylineOptions polyOptions) {
        this.polyOptions = polyOptions;
    }

    public PolylineOptions getPolyOptions() {
        return polyOptions;
    }
}
