package com.teltavel.rsmc.library.item.colors

import com.teltavel.rsmc.Colors

/** Crop patches: green leaves for every crop, coloured by the plant's health. */
object CropColorHandler : PlantColorHandler(Colors.COLOR_LEAVES_COMMON)
