/*
 * Holds client-supplied details about the calling app, factory, device and user as strings. It is
 * built either through the full constructor or by parsing JSON text, and it exposes the values
 * only through getters.
 */
package selvovex.client.client_details;

import play.libs.Json;

public final class ClientDetails {
    private String app_version;
    private String app_type;
    private String factory_id;
    private String factory_subject;
    private String app_name;
    private String device_id;
    private String seq_number;
    private String user_id;

    /**
     * Gives Json.fromJson an empty instance to fill when mapping parsed JSON onto this class.
     */
    private ClientDetails() {

    }

    public ClientDetails(String app_version, String app_type, String factory_id, String factory_subject, String app_name, String device_id, String seq_number, String user_id) {
        this.app_version = app_version;
        this.app_type = app_type;
        this.factory_id = factory_id;
        this.factory_subject = factory_subject;
        this.app_name = app_name;
        this.device_id = device_id;
        this.seq_number = seq_number;
        this.user_id = user_id;
    }

    /**
     * Parses the text into a JSON tree and maps it onto this class. The getter names, such as
     * getApp_version, yield property names that match the underscored fields, so a JSON key
     * app_version fills app_version. Text that is not valid JSON makes the parse throw rather than
     * return null.
     */
    public static ClientDetails fromString(String string) {
        return Json.fromJson(Json.parse(string), ClientDetails.class);
    }

    public String getApp_version() {
        return app_version;
    }

    public String getApp_type() {
        return app_type;
    }

    public String getFactory_id() {
        return factory_id;
    }

    public String getFactory_subject() {
        return factory_subject;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getSeq_number() {
        return seq_number;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Prints every field with its value in quotes, so a field that was never set appears as
     * 'null'.
     */
    @Override
    public String toString() {
        return "ClientDetails{" +
                "app_version='" + app_version + '\'' +
                ", app_type='" + app_type + '\'' +
                ", factory_id='" + factory_id + '\'' +
                ", factory_subject='" + factory_subject + '\'' +
                ", app_name='" + app_name + '\'' +
                ", device_id='" + device_id + '\'' +
                ", seq_number='" + seq_number + '\'' +
                ", user_id='" + user_id + '\'' +
                '}';
    }
}
