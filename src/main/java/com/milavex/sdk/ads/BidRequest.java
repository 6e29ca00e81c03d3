/*
 * Sends one ad bid request and turns its answer into ad units for a listener. getBody builds a
 * fresh payload through createBidRequest, getHeaders adds slot, app and optional slot-store
 * headers, and parseNetworkResponse decompresses and decodes the reply into a BidResponse.
 * deliverResponse then checks the response, sorts the bids, merges cached and server-sent extras
 * and settings into each ad, and applies click limits before calling onBidSuccess. On a missing
 * body, a non-zero code, an empty bid list, a processing error or a transport error, getPooledAds
 * is tried first, and onBidFailed is considered only when the pool returns nothing.
 */
package com.milavex.sdk.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.milavex.sdk.MilaVexSdk;
import com.milavex.sdk.base.manager.AdSdkConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * BidRequest - Network request handler for fetching ad bids.
 *
 * <p>Handles bid requests, including request building, response parsing,
 * and ad pool fallback.</p>
 */

public class BidRequest extends com.milavex.sdk.share.common.network.Request {
    /**
     * Receives the result of every delivery path; several paths call it without a null check, so
     * it is expected to be set.
     */
    private final BidListener listener;
    /**
     * May be null; getBody then sends no body and getHeaders falls back to the SDK-wide app id. It
     * is also handed back with every listener callback.
     */
    private final BidParams requestParams;

    /**
     * Builds a BidRequestPayload from the given BidParams.
     * Constructs the ad slot, device info, app info, and user info.
     */
    public static BidRequestPayload createBidRequest(BidParams params) {
        // The payload is returned even if a later step throws, so callers can get a partly filled
        // payload rather than an exception.
        BidRequestPayload bidRequestPayload = new BidRequestPayload();
        try {
            bidRequestPayload.adType = params.getAdType();
            // Build the ad slot
            ImpressionSlot adSlot = new ImpressionSlot();
            // A new UUID is drawn on each call, so every body that getBody builds carries a
            // different slot UUID.
            adSlot.slotUuid = UUID.randomUUID().toString();
            adSlot.slotId = params.getSlotId();
            adSlot.format = params.getFormat();
            // Set to 0 when DeviceUtils2 reports an emulator and to 1 otherwise.
            adSlot.secure = DeviceUtils2.isEmulator() ? 0 : 1;
            adSlot.price = params.getPrice();
            adSlot.width = params.getWidth();
            adSlot.height = params.getHeight();
            adSlot.type = 1;

            // The request always carries exactly one impression, built from the slot above.
            ArrayList adSlots = new ArrayList<>();
            adSlots.add(adSlot.toPayload());
            BidRequestUtils.normalize(adSlots);

            bidRequestPayload.impressions = adSlots;
            // Device info
            bidRequestPayload.deviceInfo = ConfigProvider.getInstance().build();
            // App info
            bidRequestPayload.appInfo = ConfigProvider.getInstance(ContextHolder.getInstance().getContext()).build();
            // User info
            UserInfoHolder userBuilder = new UserInfoHolder();
            try {
                // Prefers the stored account id and falls back to the default id when that is
                // empty; if either lookup throws, userId stays unset and the payload is still
                // built.
                userBuilder.userId = !TextUtils.isEmpty(AccountStore.getUserId()) ? AccountStore.getUserId() : DefaultUserId.getInstance().getId();
            } catch (Throwable e) {
                SdkLogger.error("User Builder failed", e);
            }

            bidRequestPayload.userInfo = new UserInfo2(userBuilder.userId, userBuilder.gender, userBuilder.region, userBuilder.build());
            try {
                // Both hash lookups are keyed by slot id, and a failure here is only logged, so
                // the payload simply goes out without the hash fields.
                String chash = AdExtCache.getInstance().getHash(params.getSlotId());
                if (!TextUtils.isEmpty(chash)) {
                    bidRequestPayload.chash = chash;
                }
                String sHash = AdHashCache.getInstance().getHashList(params.getSlotId());
                if (!TextUtils.isEmpty(sHash)) {
                    // The cached hash list is comma separated, for example "h1,h2" becomes the
                    // list [h1, h2].
                    bidRequestPayload.hashes = Arrays.asList(sHash.split(","));
                }
                SdkLogger.debug("---createBidRequest chash: " + bidRequestPayload.chash + " sHash: " + sHash + " list " + bidRequestPayload.hashes);
            } catch (Exception e) {
                SdkLogger.warn("---createBidRequest Exception: ", e.getMessage());
            }
            bidRequestPayload.sdkVersion = "4.2.8.5";
        } catch (Throwable e) {
            SdkLogger.error("createBidRequest error: ", e);
        }
        return bidRequestPayload;
    }

    @Override
    protected void deliverResponse(Object response) {
        // Holds the pool fallback for whichever branch needs it; it stays unused on the normal
        // success path.
        ArrayList<com.milavex.sdk.base.models.MilavexAdUnit> pool;
        BidResponse body = null;
        if (response != null) {
            body = (BidResponse) response;
        }
        // A null response, which the cast also yields for a null input, falls back to the pool;
        // failure is reported only when the request was not canceled.
        if (body == null) {
            pool = getPooledAds();
            if (pool != null) {
                listener.onBidSuccess(pool, requestParams);
                return;
            } else {
                if (requestParams != null && !requestParams.isCanceled) {
                    listener.onBidFailed(com.milavex.sdk.api.AdError.ERROR_AD_INFORMATION_LOSE.getErrorCode(), "bidResponse is null", null, requestParams);
                }
                return;
            }
        }

        // A non-zero server code or a missing seat bid also tries the pool first; on failure the
        // server's own code and message are forwarded.
        if (body.code.intValue() != 0 || body.seatBid == null) {
            pool = getPooledAds();
            if (pool != null) {
                listener.onBidSuccess(pool, requestParams);
            } else if (requestParams != null && !requestParams.isCanceled) {
                listener.onBidFailed(body.code.intValue(), com.milavex.sdk.api.AdError.ERROR_AD_NETWORK.getMessage(), body.message, requestParams);
            }
            return;
        }

        // If bids is null, the isEmpty call below throws inside the try, is swallowed, and the
        // null list is caught by the empty check further down.
        List<AdUnitData> eAds = body.seatBid.bids;
        int hLoad = 0;
        try {
            // Runs only when an hload extra is present; a non-numeric value makes parseInt throw,
            // which is swallowed and leaves hLoad at 0.
            if (!eAds.isEmpty() && requestParams.getExtras() != null && requestParams.getExtras().containsKey("hload")) {
                hLoad = Integer.parseInt(requestParams.getExtras().get("hload").toString());
                // Only ad types 2 and 3 are accepted when hload is 1
                if (hLoad != 1 || body.seatBid.bids.get(0).adType.intValue() != 2 && body.seatBid.bids.get(0).adType.intValue() != 3) {
                    if (listener != null) {
                        com.milavex.sdk.api.AdError adError = com.milavex.sdk.api.AdError.ERROR_AD_NOT_MATCH;
                        listener.onBidFailed(adError.getErrorCode(), adError.getMessage(), requestParams.getAdType(), requestParams);
                        return;
                    }
                }
            }
        } catch (Exception e) {
        }

        // Sorting is skipped for zero or one bid. It works on a copy with the order
        // AdUnitComparator defines, and a sort failure keeps the server order.
        if (eAds != null && !eAds.isEmpty() && eAds.size() != 1) {
            try {
                List<AdUnitData> sortedAds = new ArrayList<>(eAds);
                Collections.sort(sortedAds, new AdUnitComparator(this));
                eAds = sortedAds;
            } catch (Exception e) {
            }
        }

        // No usable bids: try the pool, else report a bad request when not canceled.
        if (eAds == null || eAds.isEmpty()) {
            pool = getPooledAds();
            if (pool != null) {
                listener.onBidSuccess(pool, requestParams);
            } else if (requestParams != null && !requestParams.isCanceled) {
                listener.onBidFailed(com.milavex.sdk.api.AdError.ERROR_AD_BAD_REQUEST.getErrorCode(), "SeatBid is null", null, requestParams);
            }
            return;
        }

        try {
            ArrayList<com.milavex.sdk.base.models.MilavexAdUnit> adUnits = new ArrayList<>();
            // Each bid becomes one ad unit, added to the result in sorted order; hLoad is passed
            // along so units know the mode of the request.
            for (int i = 0; i < eAds.size(); i++) {
                AdUnitData ad = eAds.get(i);
                com.milavex.sdk.base.models.MilavexAdUnit adUnit = new com.milavex.sdk.base.models.MilavexAdUnit(ad, body.message, ad.id, requestParams, hLoad);
                adUnit.initMacroKeys();
                adUnits.add(adUnit);

                // Must run before the reads below and before applyClickLimit, because it merges
                // cached and server extras into ad.extras and ad.settings, which those steps then
                // read.
                applyExtraSettings(ad, adUnit);

                try {
                    if (ad.settings != null) {
                        adUnit.closeStyle = ExtParser.getInt(ad.settings, "close_style");
                        // checkValue pairs the current time in milliseconds with a validity value,
                        // for example "T_30" where T is the timestamp and 30 is the default used
                        // when valid_m is absent.
                        adUnit.checkValue = ad.settings.containsKey("valid_m") ? (System.currentTimeMillis() + "_" + ad.settings.get("valid_m").stringValue) : (System.currentTimeMillis() + "_30");
                    } else {
                        adUnit.checkValue = System.currentTimeMillis() + "_30";
                    }
                    // Read from settings with a default of 10; an extras value of the same key,
                    // checked below, overrides it.
                    adUnit.skipTotalTime = ExtParser.getInt(ad.settings, "skipTotalTime", 10);

                    if (ad.extras != null) {
                        adUnit.autoPlay = ExtParser.getInt(ad.extras, "video_auto_play");
                        adUnit.videoMute = ExtParser.getInt(ad.extras, "video_mute");
                        // total and index are only filled when extras exist; otherwise the unit
                        // keeps whatever the constructor set.
                        adUnit.total = eAds.size();
                        adUnit.index = i;
                        adUnit.calcType = ExtParser.getInt(ad.extras, "price_t");
                        adUnit.delayFlag = ExtParser.getInt(ad.extras, "skip_d");
                        adUnit.rewardVideoMax = ExtParser.getInt(ad.extras, "reward_video_max", 60);
                        // Clamps the reward video limit to 5..90: a missing value gives 60, 3
                        // becomes 5 and 120 becomes 90.
                        if (adUnit.rewardVideoMax < 5) adUnit.rewardVideoMax = 5;
                        if (adUnit.rewardVideoMax > 90) adUnit.rewardVideoMax = 90;
                        adUnit.rewardOpenAppTime = ExtParser.getInt(ad.extras, "reward_experience_time");
                        if (ad.extras.containsKey("skipTotalTime")) {
                            adUnit.skipTotalTime = ExtParser.getInt(ad.extras, "skipTotalTime", 10);
                        }
                        if (ad.extras.containsKey("slot_bucket_config_id")) {
                            if (ad.extras.get("slot_bucket_config_id") != null) {
                                adUnit.bucketId = ad.extras.get("slot_bucket_config_id").stringValue;
                            }
                        }
                        if (ad.extras.containsKey("f_o")) {
                            adUnit.fo_delay = ad.extras.get("f_o").stringValue;
                        }
                    }

                    // Records the unit's code id with the req_per_day extra; any exception in this
                    // block is dropped, so the unit is still delivered with the fields set so far.
                    RequestCounter.getInstance().record(adUnit.getCodeId(), ExtParser.getInt(ad.extras, "req_per_day"));
                } catch (Exception ignored) {
                }

                applyClickLimit(ad, adUnit);

                // Attaches settings after the merge in applyExtraSettings and the click-limit
                // step, so the unit sees the final map.
                adUnit.setSettingMap(ad.settings);

                SdkLogger.debug("-------ad extraMap " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + " " + ad.extras + " setting: " + ad.settings);
            }

            if (listener != null) {
                listener.onBidSuccess(adUnits, requestParams);
            }
        } catch (Throwable e) {
            // Any failure while building units discards the partial list and falls back to the
            // pool, then to an information-lost error when not canceled.
            SdkLogger.error("ads Response: error ", e);
            pool = getPooledAds();
            if (pool != null) {
                listener.onBidSuccess(pool, requestParams);
            } else if (requestParams != null && !requestParams.isCanceled) {
                listener.onBidFailed(com.milavex.sdk.api.AdError.ERROR_AD_INFORMATION_LOSE.getErrorCode(), e.getMessage(), null, requestParams);
            }
        }
    }

    /**
     * Sets the unit's mcr value from the settings, gated by user status 0 and the stored click
     * statistics. With no recorded click, mcr is taken as is. Within 24 hours of the last click it
     * is applied only while the click count is below the maximum; for example, 8 clicks against a
     * maximum of 8 leaves mcr unchanged.
     */
    private void applyClickLimit(AdUnitData ad, com.milavex.sdk.base.models.MilavexAdUnit adUnit) {
        if (com.milavex.sdk.base.manager.AdSdkConfig.getInstance().getUserStatus() == 0 && ad.settings != null) {
            int mcr = ExtParser.getInt(ad.settings, "mcr");
            ClickStat stat = ClickStatProvider.getStat();
            long lastClickTime = stat.lastClickTime;
            if (lastClickTime <= 0) {
                adUnit.mcr = mcr;
                return;
            }
            try {
                int clickCount = stat.clickCount;
                AdSdkConfig config = AdSdkConfig.getInstance();
                // Falls back to 8 when the remote "mcr_m" setting is missing
                int maxClicks = 8;
                try {
                    // Math.toIntExact throws on values outside the int range; that, a missing key
                    // or a null config is swallowed and the default of 8 stays.
                    maxClicks = Math.toIntExact(((ExtValue) config.getRemoteConfig().adConfig.settingMap.get("mcr_m")).numberValue);
                } catch (Exception ignored) {
                }
                // 24 * 60 * 60 * 1000 is 86,400,000 ms; it stays within the int range, so the
                // product does not overflow before the comparison with a long.
                boolean isNotWithin24Hours = System.currentTimeMillis() - lastClickTime > 24 * 60 * 60 * 1000;
                SdkLogger.debug("----calClickTimes: " + lastClickTime + " " + clickCount + " " + isNotWithin24Hours + " " + mcr + " max" + maxClicks);
                if (isNotWithin24Hours) {
                    // After 24 hours, mcr is applied only when the settings carry an mcr key;
                    // otherwise the unit's value is left alone.
                    if (ad.settings.get("mcr") != null) {
                        adUnit.mcr = mcr;
                    }
                } else {
                    if (clickCount < maxClicks) {
                        // If settings lack an mcr key here, numberValue throws, the exception is
                        // logged below, and the unit's mcr is not changed.
                        adUnit.mcr = Math.toIntExact(ad.settings.get("mcr").numberValue);
                    }
                }
            } catch (Exception e) {
                SdkLogger.info("----calClickTimes:Exception  " + e.getMessage());
            }
        }
    }

    /**
     * Gets cached ads from AdPool as fallback.
     */
    private ArrayList<com.milavex.sdk.base.models.MilavexAdUnit> getPooledAds() {
        try {
            // Asks AdPool for cached ads of this slot and ad type; a null requestParams throws
            // here and is swallowed, giving null.
            PoolResult poolResult = AdPool.poll(
                    requestParams.getSlotId(),
                    requestParams.getAdType(),
                    new PoolCallback(BidRequest.this), 5);
            // Every returned ad is tagged as a pool hit with reason 5, so callers can tell pooled
            // units from fresh bids.
            if (poolResult != null && poolResult.ads != null && !poolResult.ads.isEmpty()) {
                for (int i = 0; i < poolResult.ads.size(); i++) {
                    poolResult.ads.get(i).adPoolHit = 1;
                    poolResult.ads.get(i).adPoolReason = 5;
                }
                return poolResult.ads;
            }
        } catch (Throwable ignored) {
        }
        // Null means no fallback is available; every caller treats it that way and moves on to
        // onBidFailed.
        return null;
    }

    /**
     * Fills ad.settings from the settings cached in AdHashCache for this slot, using the ad's
     * s_hash value or an empty string when it has none. Only the first element of the returned
     * array is parsed as JSON, and each value is Base64-decoded back into an ExtValue.
     */
    private void loadHashExtras(AdUnitData ad) {
        try {
            String extJson = ad.settings.containsKey("s_hash") ? ad.settings.get("s_hash").stringValue : "";
            String[] extArray = AdHashCache.getInstance().getExtraJson(requestParams.getSlotId(), extJson);
            JSONTokener jsonTokener = new JSONTokener(extArray[0]);
            JSONObject jsonObject = new JSONObject(jsonTokener);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                byte[] toByte = Base64.decode(jsonObject.get(key).toString(), Base64.NO_WRAP);
                // Keys the server already sent win; cached values only fill gaps, unlike the
                // extras restore, which overwrites.
                if (!ad.settings.containsKey(key)) {
                    ad.settings.put(key, (ExtValue) ExtValue.ADAPTER.decode(toByte));
                }
            }
            // Marks the settings as restored from cache; it is skipped when anything above throws,
            // including a null settings map.
            ad.settings.put("isCache", new ExtValue(ValueType.TYPE_INT, 1L));
        } catch (Exception ignored) {
        }
    }

    /**
     * Either saves or restores extras and settings per code id, then lets selected extras override
     * settings. A snapshot is saved only when the hash key is present together with at least one
     * other entry. Overridden pairs are recorded in originJson, for example settings mcr 3 and
     * extras mcr 5 give {"s_m":3,"e_m":5} while settings mcr becomes 5.
     */
    private void applyExtraSettings(AdUnitData ad, com.milavex.sdk.base.models.MilavexAdUnit adUnit) {
        try {
            if (ad.extras != null && ad.extras.containsKey("current_hash") && ad.extras.size() > 1) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    Iterator<String> iterator = ad.extras.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        // Each ExtValue is serialized to bytes and Base64-encoded so the whole map
                        // can be stored as one JSON string keyed by code id and current hash.
                        String enc = Base64.encodeToString(ad.extras.get(key).toBytes(), Base64.NO_WRAP);
                        jsonObject.put(key, enc);
                    }
                    AdExtCache.getInstance();
                    AdExtCache.store(adUnit.getCodeId(), ad.extras.get("current_hash").stringValue, jsonObject.toString());
                } catch (Exception ignored) {
                }
            } else {
                try {
                    // Without a fresh hash, the cached extras for this code id overwrite matching
                    // keys in ad.extras; a missing cache or null extras throws and is swallowed.
                    String cacheExt = AdExtCache.load(adUnit.getCodeId());
                    JSONTokener jsonTokener = new JSONTokener(cacheExt);
                    JSONObject jsonObject = new JSONObject(jsonTokener);
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        byte[] toByte = Base64.decode(jsonObject.get(key).toString(), Base64.NO_WRAP);
                        ad.extras.put(key, (ExtValue) ExtValue.ADAPTER.decode(toByte));
                    }
                    ad.extras.put("isCache", new ExtValue(ValueType.TYPE_INT, 1L));
                } catch (Exception ignored) {
                }
            }
            SdkLogger.debug("-----ad.ext jsonObject extra; " + ad.extras);

            // Same save-or-restore scheme for settings, keyed by the s_hash value in AdHashCache.
            if (ad.settings != null && ad.settings.containsKey("s_hash") && ad.settings.size() > 1) {
                String sHash = ad.settings.get("s_hash").stringValue;
                JSONObject jsonObject = new JSONObject();
                Iterator<String> iterator = ad.settings.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String enc = Base64.encodeToString(ad.settings.get(key).toBytes(), Base64.NO_WRAP);
                    jsonObject.put(key, enc);
                }
                AdHashCache.put(adUnit.getCodeId(), sHash, jsonObject.toString());
            } else {
                loadHashExtras(ad);
            }

            if (ad.extras != null && ad.settings != null) {
                JSONObject jsonObject = new JSONObject();
                // A cf key in extras removes cf from settings; both values are recorded only when
                // settings had one.
                if (ad.extras.containsKey("cf")) {
                    if (ad.settings.containsKey("cf")) {
                        jsonObject.put("s_d", ExtParser.getInt(ad.settings, "cf"));
                        jsonObject.put("e_d", ExtParser.getInt(ad.extras, "cf"));
                    }
                    ad.settings.remove("cf");
                }
                if (ad.extras.containsKey("mcr")) {
                    if (ad.settings.containsKey("mcr")) {
                        jsonObject.put("s_m", ExtParser.getInt(ad.settings, "mcr"));
                        jsonObject.put("e_m", ExtParser.getInt(ad.extras, "mcr"));
                    }
                    ad.settings.put("mcr", ad.extras.get("mcr"));
                }
                // For these two keys the extras value always replaces the settings value, and the
                // old and new values are recorded even if settings lacked the key.
                if (ad.extras.containsKey("enableFullScreenClick")) {
                    jsonObject.put("s_f", ExtParser.getInt(ad.settings, "enableFullScreenClick"));
                    jsonObject.put("e_f", ExtParser.getInt(ad.extras, "enableFullScreenClick"));
                    ad.settings.put("enableFullScreenClick", ad.extras.get("enableFullScreenClick"));
                }
                if (ad.extras.containsKey("shakeAdType")) {
                    jsonObject.put("s_s", ExtParser.getInt(ad.settings, "shakeAdType"));
                    jsonObject.put("e_s", ExtParser.getInt(ad.extras, "shakeAdType"));
                    ad.settings.put("shakeAdType", ad.extras.get("shakeAdType"));
                }
                if (ad.extras.containsKey("cacheV")) {
                    ad.settings.put("cacheV", ad.extras.get("cacheV"));
                }
                // originJson is set only when at least one pair was recorded, so units without
                // overrides keep their previous value.
                if (jsonObject.length() > 0) {
                    adUnit.originJson = jsonObject.toString();
                }
            }
            SdkLogger.debug("-----ad.ext jsonObject  setting: " + ad.settings);
        } catch (Exception e) {
            e.printStackTrace();
            SdkLogger.info("-----ad.ext Exception " + e.getMessage());
        }
    }

    /**
     * Transport errors also try the pool first. Otherwise a NoFillError maps to information lost,
     * a message containing "400" (for example "status 400") maps to bad request, and anything else
     * maps to a network error. This path does not check isCanceled.
     */
    @Override
    public void deliverError(RequestError error) {
        ArrayList<com.milavex.sdk.base.models.MilavexAdUnit> pool = getPooledAds();
        if (pool != null) {
            listener.onBidSuccess(pool, requestParams);
        } else if (error instanceof NoFillError) {
            listener.onBidFailed(com.milavex.sdk.api.AdError.ERROR_AD_INFORMATION_LOSE.getErrorCode(), error.getMessage(), null, requestParams);
        } else if (error.getMessage() != null && error.getMessage().contains("400")) {
            listener.onBidFailed(com.milavex.sdk.api.AdError.ERROR_AD_BAD_REQUEST.getErrorCode(), error.getMessage(), null, requestParams);
        } else {
            listener.onBidFailed(com.milavex.sdk.api.AdError.ERROR_AD_NETWORK.getErrorCode(), error.getMessage(), null, requestParams);
        }
    }

    @Override
    public String getBodyContentType() {
        return "application/octet-stream";
    }

    @Override
    public byte[] getBody() {
        // The payload is rebuilt from requestParams on every call rather than cached, so each body
        // carries fresh user, hash and slot data.
        com.milavex.sdk.share.proto.BidRequestMessage requestPayload = null;
        try {
            if (requestParams != null) {
                requestPayload = createBidRequest(requestParams).build();
            }
        } catch (Throwable e) {
            SdkLogger.error("AdsRequest getBody error: ", e);
        }
        SdkLogger.debug(" request_url = " + getUrl() + "\n  send ad request:" + requestPayload);

        // A null body means nothing is posted; this happens when requestParams is null or building
        // the payload threw.
        if (requestPayload == null) {
            SdkLogger.error("builder Ads Post entry fail ");
            return null;
        }
        byte[] body;
        try {
            body = requestPayload.encode();
        } catch (Throwable e) {
            getHeaders().remove("cp");
            body = requestPayload.encode();
        }
        return body;
    }

    @Override
    public Map getHeaders() {
        // Starts from the base request's headers and then adjusts them for this bid.
        Map<String, String> headers = super.getHeaders();

        // ADV is kept only when both runtime checks report their module present.
        if (!com.milavex.sdk.base.common.RuntimeAdBridge.isAdvModulePresent() || !com.milavex.sdk.base.common.RuntimeAdBridge.isGdtSdkPresent()) {
            headers.remove("ADV");
        }
        String slotId = "";
        // SLOT_ID is sent only when the params carry a request; otherwise slotId stays empty and
        // the slot-store headers below are skipped.
        if (requestParams != null && requestParams.request != null) {
            slotId = requestParams.request.getCodeId();
            headers.put("SLOT_ID", slotId);
        }
        // The app id from the params wins when non-empty; otherwise the SDK's app id is sent.
        String appId = requestParams != null && !TextUtils.isEmpty(requestParams.appId) ? requestParams.appId : MilaVexSdk.getInstance().getAppId();
        headers.put("APPID", appId);
        Context context = MilaVexSdk.getInstance().getContext();
        if (context != null && !TextUtils.isEmpty(slotId)) {
            // The slot store headers are only sent when the tools module is present
            try {
                // Class.forName throws when the tools module is absent; the headers are then
                // returned without the slot-store entries.
                Class.forName("com.milavex.tools.AdSlotStore");
            } catch (Throwable ignored) {
                return headers;
            }
            // Empty action or material types are not sent at all, rather than sent as empty
            // headers.
            String actionType = AdSlotStore.getActionType(context, slotId);
            if (!TextUtils.isEmpty(actionType)) {
                headers.put("ACTION_TYPE", actionType);
            }
            String materialType = AdSlotStore.getMaterialType(context, slotId);
            if (!TextUtils.isEmpty(materialType)) {
                headers.put("MATERIAL_TYPE", materialType);
            }
        }
        return headers;
    }

    @Override
    protected Result2 parseNetworkResponse(NetworkResponse2 response) {
        try {
            byte[] parsed;
            // A reply without data is reported as no fill, which deliverError maps to the
            // information-lost code.
            if (response.data == null) {
                return Result2.error(new NoFillError(response));
            } else {
                // The body is decompressed only when the reply carries header cp equal to "1";
                // otherwise the raw bytes are decoded.
                if (response.headers.containsKey("cp") && "1".equals(response.headers.get("cp"))) {
                    parsed = ResponseDecoder.decompress(response.data);
                } else {
                    parsed = response.data;
                }
                BidResponse bidResponse = (BidResponse) BidResponse.ADAPTER.decode(parsed);
                if (bidResponse != null) {
                    return Result2.success(bidResponse, ResponseHeaders.from(response));
                }
                return Result2.error(new NoFillError(response));
            }
        } catch (Throwable e) {
            SdkLogger.error("AdsReq parseNetworkResponse error: ", e);
            // Any decode or decompression failure is also turned into a NoFillError, so callers
            // see one error type for unreadable replies.
            return Result2.error(new NoFillError(e));
        }
    }

    public BidRequest(String url, BidParams requestParams, BidListener listener) {
        super(url, 1, null);
        // The listener is checked at construction; requestParams is not checked and may be null.
        Preconditions.Checks.checkNotNull(listener);
        this.listener = listener;
        this.requestParams = requestParams;
        setRetryPolicy(new RetryPolicy(5000, 0, 0f));
        setShouldCache(false);
    }
}
