/*
 * Keeps the DropTable entries by String key through PluginDataManager.
 */
package com.teltavel.rsmc.droptable

import com.teltavel.rsmc.plugins.PluginDataManager

object DropTables : PluginDataManager<String, DropTable>()
