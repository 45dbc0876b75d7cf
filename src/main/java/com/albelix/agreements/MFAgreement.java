/*
 * Turns one agreement's JSON into a value object. The constructor requires an id and an agreed
 * date, leaves defaults for missing optional fields, and parses dates strictly as yyyy-MM-dd. The
 * display getters format those dates in the medium date style of the default locale, and give null
 * where a date is absent.
 */
package com.albelix.agreements;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A membership agreement: {"id","name","agreedDate","totalSessions","autoRenewed","nextPaymentDate","scheduledCancelingDate"}. */
public class MFAgreement {

    private String id;
    private String name;
    Date agreedDate;
    private int totalSessions = 0;
    private boolean autoRenewed = false;
    private Date nextPaymentDate;
    private Date scheduledCancelingDate;

    /** Throws IOException for an agreement whose dates cannot be read (it is skipped), JSONException without an id. */
    public MFAgreement(JSONObject json) throws IOException, JSONException {
        id = json.getString("id");
        // A missing or wrongly typed name, totalSessions or autoRenewed keeps its default (null, 0
        // or false) instead of failing the agreement.
        try { name = json.getString("name"); } catch (JSONException e) {}
        try { totalSessions = json.getInt("totalSessions"); } catch (JSONException e) {}
        try { autoRenewed = json.getBoolean("autoRenewed"); } catch (JSONException e) {}

        // The id is read first so that this message can name it. A date that is present but
        // malformed throws from readDate before this check is reached.
        agreedDate = readDate(json, "agreedDate");
        if (agreedDate == null) throw new IOException("agreement " + id + " has no agreedDate");
        nextPaymentDate = readDate(json, "nextPaymentDate");
        scheduledCancelingDate = readDate(json, "scheduledCancelingDate");
    }

    private static Date readDate(JSONObject json, String key) throws IOException {
        // Non-lenient parsing rejects a date such as 2023-02-30 instead of rolling it into March.
        // An empty string also fails and becomes an IOException. parse(String) does not need to
        // consume the whole text, so text after a valid date is ignored.
        if (json.isNull(key)) return null;
        String value = json.optString(key);
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            format.setLenient(false);
            return format.parse(value);
        } catch (ParseException e) {
            throw new IOException("unreadable " + key + ": " + value, e);
        }
    }

    private static String displayString(Date date) {
        if (date == null) return null;
        // Reads the default locale at each call, so a language set through Config.setLocale
        // changes the output of every display getter.
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
    }

    public String getExternalAgreementId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAgreedDateDisplayString() {
        return displayString(agreedDate);
    }

    public int getTotalSessions() {
        return totalSessions;
    }

    public boolean isAutoRenewed() {
        return autoRenewed;
    }

    public Date getScheduledCancelingDate() {
        return scheduledCancelingDate;
    }

    public String getScheduledCancelingDateString() {
        return displayString(scheduledCancelingDate);
    }

    public String getNextPaymentDateDisplayString() {
        return displayString(nextPaymentDate);
    }
}
