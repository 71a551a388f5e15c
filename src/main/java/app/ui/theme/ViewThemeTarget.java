package app.ui.theme;

import android.content.res.Resources;
import android.view.View;

/**
 * 视图换肤目标接口
 *
 */
public interface ViewThemeTarget {

    /**
     * 设置主题
     */
    public abstract void setTheme(Resources.Theme theme);

    /**
     * 获取视图对象
     */
    public abstract View getView();
}
