package com.vw.remote.termsandconditions

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/** The stored terms agreement (read on every start to skip the terms screen) reads back as written. */
@RunWith(RobolectricTestRunner::class)
class TermsAndConditionsAgreementTest {

    @Test
    fun aStoredAgreementReadsBackAsGiven() {
        val agreement = TermsAndConditionsAgreement(agreementGiven = true, time = Date(1_700_000_000_000L))

        val restored = TermsAndConditionsAgreement.jsonInstantiator.instantiate(agreement.serialize())

        assertEquals(agreement, restored)
    }
}
