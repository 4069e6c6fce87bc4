package junior

import app.base.BaseViewModel
import com.ixmetix.fast_and_shift.data.model.response.Gender
import com.ixmetix.fast_and_shift.data.model.response.JuniorIdentifyRequest
import com.ixmetix.fast_and_shift.data.model.response.MemberType

/**
 * The first step of a junior account: holds the child's details that the screen collects for the
 * request it opened with.
 */
class PersonalInfoViewModel(val juniorRequest: JuniorIdentifyRequest?) : BaseViewModel() {

    var firstName: String? = null
        private set
    var lastName: String? = null
        private set
    var initial: String? = null
        private set
    var birthday: String? = null
        private set
    var gender: Gender? = null
        private set
    var memberType: MemberType? = null
        private set

    fun updateFirstName(value: String) { firstName = value }

    fun updateLastName(value: String) { lastName = value }

    fun updateInitial(value: String) { initial = value }

    fun updateBirthday(value: String) { birthday = value }

    fun updateGender(value: Gender) { gender = value }

    fun updateRelation(value: MemberType) { memberType = value }
}
