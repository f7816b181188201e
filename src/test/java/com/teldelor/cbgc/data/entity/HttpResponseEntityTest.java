package com.teldelor.cbgc.data.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The envelope {"status":..,"message":..,"data":..} as the response handlers parse it.
 */
public class HttpResponseEntityTest {

    private static HttpResponseEntity<VersionEntity> parse(String body, Class<VersionEntity> type) {
        HttpResponseEntity<VersionEntity> entity = new HttpResponseEntity<>();
        entity.setData(body);
        entity.parseData(type);
        return entity;
    }

    @Test
    public void parsesStatusMessageAndTheDataObject() {
        String body = "{\"status\":0,\"message\":\"ok\",\"data\":{\"version\":\"12\",\"is_force\":true}}";
        HttpResponseEntity<VersionEntity> entity = parse(body, VersionEntity.class);
        assertEquals(0, entity.getStatus());
        assertEquals("ok", entity.getMessage());
        assertEquals("12", entity.getObject().getVersion());
        assertTrue(entity.getObject().getIsForce());
        assertEquals(body, entity.getData());

        HttpResponseEntity<VersionEntity> error = parse("{\"status\":3,\"message\":\"bad code\"}", null);
        assertEquals(3, error.getStatus());
        assertEquals("bad code", error.getMessage());
        assertNull(error.getObject());
    }

    @Test
    public void aBodyThatIsNoJsonObjectThrows() {
        for (String body : new String[]{"<html>502</html>", ""}) {
            try {
                parse(body, VersionEntity.class);
                fail("parsed: " + body);
            } catch (RuntimeException expected) {
                // the handler turns this into onFailure
            }
        }
    }
}
