// Stand-in for the app's backend server (no server can be had): one path's handler.
package server;

public interface Route {
    void handle(Call call) throws Exception;
}
