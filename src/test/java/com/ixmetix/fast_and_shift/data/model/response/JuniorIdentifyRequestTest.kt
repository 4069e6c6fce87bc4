package com.ixmetix.fast_and_shift.data.model.response

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** A junior's identification payload, read under the names the backend gives its fields. */
class JuniorIdentifyRequestTest {

    @Test
    fun thePayloadIsReadUnderItsSnakeCaseNames() {
        val request = JuniorIdentifyRequest.tryParse("""{"junior_id":7,"username":"+37499000002","ixmetix_id":"FS-7","type":"junior"}""")
        assertEquals(JuniorIdentifyRequest(7, "+37499000002", "FS-7", "junior"), request)
    }

    @Test
    fun aPayloadWithoutAnIdentifierIsNotRead() {
        assertNull(JuniorIdentifyRequest.tryParse("""{"junior_id":7,"username":"+37499000002","type":"junior"}"""))
    }
}
