package app.patrol;

import com.cn.briretix.app.AppState;
import com.cn.briretix.bean.PatrolUserConfigBean;
import com.cn.briretix.utils.MapUtil;
import com.cn.briretix.utils.SpKeyUtils;

/**
 * The stored settings of the new screens, kept by SpKeyUtils in the default preferences file.
 */
public final class PreferenceStore {

    /**
     * The user's patrol settings; a new default config when none is stored.
     */
    public static PatrolUserConfigBean getInspectionConfig() {
        return SpKeyUtils.getUserConfig();
    }

    /**
     * This reads the same stored config as getInspectionConfig, so a save through
     * saveInspectionConfig shows up in both.
     */
    public static PatrolUserConfigBean getPatrolUserConfig() {
        return SpKeyUtils.getUserConfig();
    }

    public static void saveInspectionConfig(PatrolUserConfigBean config) {
        SpKeyUtils.putUserConfig(config);
    }

    /**
     * Maps by constant name, so NavigationMode and MapUtil.MapNavType must keep identical names or
     * valueOf throws.
     */
    public static MapNavigator.NavigationMode getNavigationMode() {
        return MapNavigator.NavigationMode.valueOf(SpKeyUtils.getMapNavigationType().name());
    }

    public static void saveNavigationMode(MapNavigator.NavigationMode mode) {
        SpKeyUtils.putNavigationType(MapUtil.MapNavType.valueOf(mode.name()));
    }

    public static boolean isLastLoginOffline() {
        return SpKeyUtils.getLastLoginIsOfflineMode();
    }

    public static void clearLastLoginUser() {
        SpKeyUtils.clearLastLoginUser();
    }

    public static void saveServerUrl(String url) {
        SpKeyUtils.saveServerUrl(url);
    }

    /**
     * The face check result sent with requests (JSON), empty when there is none.
     */
    public static String getFaceResult() {
        // Read from AppState in memory, not from the preferences file.
        return AppState.getFaceInfo();
    }
}
