package route;

/**
 * Why a route request failed: the service's status and message, or the network error.
 */
public class RouteException extends Exception {

    public RouteException(String message) {
        super(message);
    }
}
