package de.ixmevex.license

/*
 * Header logos of the licence page as data URIs: plain placeholder squares (dark partner logo,
 * light partner logo, vendor logo).
 */
internal const val aevDarkBase64Image = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAD0lEQVR4nGPQwAEYhpYEALltHgGPF54cAAAAAElFTkSuQmCC"
internal const val aevLightBase64Image = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAD0lEQVR4nGO4gwMwDC0JAHiIpQHpwXZPAAAAAElFTkSuQmCC"
internal const val qmBase64Image = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGOQC1iAFTEMLQkAP85Dgaage20AAAAASUVORK5CYII="
