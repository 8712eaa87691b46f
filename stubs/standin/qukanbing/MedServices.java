// Stand-in for the qukanbing backend's medicine-shopping services (see QukanbingServer, Services): the pharmacies
// that fill a hospital's prescriptions (its city's shops offering "chufang"), nearest first; the products on sale
// (insurance products, hospitals' service packages: si-seed.json "hospitalProducts").
package standin.qukanbing;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class MedServices {

    static JsonObject pharmacyByHospitalId(Services s, Map<String, String> p) throws Services.Refused {
        String cityId = null;
        for (JsonObject h : Services.objects(s.list("hospitals"))) {
            if (h.get("hospitalId").getAsString().equals(p.get("hospitalId"))) {
                cityId = h.get("cityId").getAsString();
            }
        }
        if (cityId == null) {
            throw new Services.Refused("3", "医院不存在");
        }
        List<JsonObject> shops = new ArrayList<>();
        for (JsonObject shop : Services.filter(Services.objects(s.list("chemistShops")), "cityId", cityId)) {
            if (shop.has("funlist") && shop.get("funlist").getAsString().contains("chufang")) {
                shops.add(shop);
            }
        }
        return Services.items(Services.byDistance(Services.contains(shops, "pharmName", p.get("chemistShopName")), p));
    }

    /** HospitalProductSearch: products on sale of a type (hqType 10 insurance) or hospital, by name, one page. */
    static JsonObject hospitalProductSearch(Services s, Map<String, String> p) {
        List<JsonObject> rows = Services.filter(Services.filter(Services.filter(Services.objects(s.list("hospitalProducts")),
                "hqState", "1"), "hqType", p.get("hqType")), "hospitalId", p.get("hospitalId"));
        return Services.items(Services.page(Services.contains(rows, "hpName", p.get("keyWord")), p.get("pageNum"), p.get("pageSize")));
    }
}
