/*
 * Holds a user built through UserBuilder: the builder keeps nullable first and last names and an
 * age that stays 0 unless age() is called, and build copies all three.
 */
package cn.com.mivaro.oneminsport.common.widget

class User private constructor(builder: UserBuilder) {
    val firstName = builder.firstName
    val lastName = builder.lastName
    val age = builder.age

    class UserBuilder(var firstName: String?, var lastName: String?) {
        var age = 0

        fun age(age: Int): UserBuilder {
            this.age = age
            return this
        }

        fun build(): User {
            return User(this)
        }
    }
}
