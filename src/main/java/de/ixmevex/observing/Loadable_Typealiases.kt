package de.ixmevex.observing
