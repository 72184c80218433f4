/*
 * Feeds literal JSON into the models' own converters. It checks that snake_case keys reach their
 * camelCase properties, that a JSON null stays null, and that nested arrays and objects bind. No
 * network is involved.
 */
package com.renritec.wallpapers.data

import com.renritec.wallpapers.data.response.CategoryResponse
import com.renritec.wallpapers.data.response.WallpaperResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The JSON the backend sends, read through the models' own convertJsonTo… functions. */
@RunWith(RobolectricTestRunner::class)
class JsonModelsTest {

    @Test
    fun wallpaperPageBindsSnakeCaseKeys() {
        // Gson skips keys it cannot map and leaves their properties at default values. A missing
        // key mapping therefore shows up as a failed equality below, not as a parse error.
        val page = WallpaperResponse.convertJsonToWallpaperResponse(
            """{"current_page":1,"per_page":2,"last_page":3,"total":5,"from":1,"to":2,
               "next_page_url":"https://api.example/app/api/wallpapers?page=2","prev_page_url":null,
               "path":"https://api.example/app/api/wallpapers",
               "links":[{"active":true,"label":"1","url":null}],
               "data":[{"id":7,"number":3,"user_id":11,"category_id":4,"category_name":"Nature",
                 "title":"Lake","description":"d","tags":"lake,blue","shares":2,
                 "background":"https://media.example/b.png","image":"https://media.example/i.png",
                 "thumbnail":"https://media.example/t.png","views":1500,"downloads":20,"likes":9,
                 "resolution":"1080×1920","size":2048,"isPremium":true,"colors":["#112233"],
                 "updated_at":1700000100,"created_at":1700000000}]}"""
        )
        assertEquals(1, page.currentPage)
        assertEquals(3, page.lastPage)
        assertEquals("https://api.example/app/api/wallpapers?page=2", page.nextPageUrl)
        assertNull(page.prevPageUrl)
        // single() throws unless exactly one link binds from the one-element array.
        assertTrue(page.links.single().active)
        val wallpaper = page.data.single()
        assertEquals(11, wallpaper.userId)
        assertEquals(4, wallpaper.categoryId)
        assertEquals("Nature", wallpaper.categoryName)
        // created_at is 1700000000 and updated_at 1700000100. Because they differ, swapped
        // mappings would fail these two asserts.
        assertEquals(1700000000, wallpaper.createdAt)
        assertEquals(1700000100, wallpaper.updatedAt)
        assertEquals(listOf("#112233"), wallpaper.colors)
        assertTrue(wallpaper.isPremium)
    }

    @Test
    fun categoryListBindsSnakeCaseKeys() {
        // The category JSON mixes snake_case keys with camelCase ones such as isCollection, so
        // both spellings are checked.
        val response = CategoryResponse.convertJsonToCategoryResponse(
            """{"current_page":1,"total":1,"path":"p","data":[{"id":4,"name":"Nature",
               "description":"green","thumbnail":"https://media.example/c.png","isCollection":true,
               "isPremium":false,"premium_code":"NAT","wallpapers_count":12,"isPurchased":false,
               "wallpapers":[],"updated_at":5,"created_at":6}]}"""
        )
        val category = response.data.single()
        assertEquals("Nature", category.name)
        assertEquals("NAT", category.premiumCode)
        // wallpapers_count binds to a property named count, a rename beyond a change of case.
        assertEquals(12, category.count)
        assertTrue(category.isCollection)
        // created_at is 6 and updated_at 5, so reading 6 shows that createdAt takes created_at and
        // not updated_at.
        assertEquals(6, category.createdAt)
    }
}
