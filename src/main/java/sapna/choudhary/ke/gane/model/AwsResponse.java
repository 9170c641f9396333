/*
 * Gson fills the list from the JSON array under the key "Items".
 */
package sapna.choudhary.ke.gane.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AwsResponse {
    @SerializedName("Items")
    private List<YbVideo> ybVideoList;
}
