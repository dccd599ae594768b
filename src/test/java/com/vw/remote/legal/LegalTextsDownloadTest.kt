package com.vw.remote.legal

import de.ixmevex.quartettappkit.AbstractQuartettApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.vzt.VztBackend

/** The legal screen's texts are downloaded from the legal-texts host its setting names (here the stand-in). */
@RunWith(RobolectricTestRunner::class)
// the park-assist module's native libraries are not loaded on the host (Robolectric makes loadLibrary a no-op there)
@Config(application = LegalTextsDownloadTest.HostApplication::class, instrumentedPackages = ["com.vw.remote.VWRemoteApplication"])
class LegalTextsDownloadTest {
    class HostApplication : AbstractQuartettApplication()

    private lateinit var backend: VztBackend

    @Before
    fun setUp() {
        backend = VztBackend().start()
        LegalViewModel.htmlBaseUrl = backend.url() + "legal/"
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun termsComeFromTheHostAndAMissingLanguageIsNone() = runBlocking {
        val viewModel = LegalViewModel(LegalViewModel.LegalType.TERMS_OF_USE)

        val terms = viewModel.getHtmlContentFromServer("en", LegalViewModel.LegalType.TERMS_OF_USE)

        assertTrue(terms, terms!!.contains("Terms of use"))
        assertTrue(backend.requests().contains("GET /legal/RPA/de/en/termsofUse/latest/html"))
        assertNull(viewModel.getHtmlContentFromServer("xx", LegalViewModel.LegalType.TERMS_OF_USE))
    }
}
