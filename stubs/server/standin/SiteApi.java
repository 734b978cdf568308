package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

import static standin.StandInServer.API;

/**
 * The start settings of the stand-in for the app's server: the versions that must update, the
 * server's clock and the splash picture, from the catalogue's "site_config".
 */
final class SiteApi extends Api {

    SiteApi(Db db) {
        super(db);
    }

    @Override
    void register(Map<String, StandInServer.Handler> routes) {
        route(routes, API, "/site_config/force_update_version", this::forceUpdateVersion);
    }

    private JSONObject forceUpdateVersion(Req req) {
        JSONObject config = db.catalogue.optJSONObject("site_config");
        if (config == null) {
            config = new JSONObject();
        }
        JSONArray locked = config.optJSONArray("force_update_version_list");
        return Reply.ok(Reply.obj(
                "force_update_min_version", config.optInt("force_update_min_version"),
                "force_update_version_list", locked == null ? new JSONArray() : locked,
                "server_time", Db.now(),
                "mobile_splash", config.optString("mobile_splash"),
                "mobile_splash_version", config.optString("mobile_splash_version"),
                "initial_tab", config.optString("initial_tab")));
    }
}
