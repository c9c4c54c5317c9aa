package org.velreren.video.v2;

import android.content.Context;

import java.util.Map;

/**
 * Handed in by the library's caller through ParamUtil.setParamProvider. An empty answer lets
 * ParamUtil use its own value.
 */
public interface IParamProvider {
    String getChannelKey();

    String getOpenUdid(Context context);

    Map<String, String> getCommonParams(Context context);
}
