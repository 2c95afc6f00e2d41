/*
 * Models En as a NonCoUnit that declares no fields of its own, and hooks it into the
 * exchange-model machinery for copying, equality, validation and deltas. Each operation hands the
 * inherited state to the NonCoUnit superclass and adds only the En-specific part: the type id, an
 * instanceof check, or a fresh En copy target. validate and delta record this object, or the
 * this/other pair, in the caller's context before working and store the result afterwards. This
 * lets one context shared across a graph avoid revisiting a node. The nested Engine holds a single
 * instance that creates new En objects.
 */
package selveria.cfmu.cua.domain.env.ut;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public class En extends NonCoUnit {

    /**
     * Fixed Java serialisation version; changing it makes previously serialised En objects
     * unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Id returned by typeId() and written into delta and validation results; a delta against a
     * Fic, for example, compares "_env_ut_En" with "_env_ut_Fic".
     */
    public static final String TYPE_ID = "_env_ut_En";

    @Override
    public String typeId() {
        return En.TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // The instance itself, not any attribute value, serves as its delta identity.
        return this;
    }

    @Override
    public String typeId(Class<?> classBeingSerialised) {

        String typeId;
        // When classBeingSerialised is En or its direct superclass NonCoUnit, the answer is En's
        // own id; any other class is left to the superclass to resolve.
        if ((classBeingSerialised == En.class) || (classBeingSerialised == En.class.getSuperclass())) {
            typeId = En.TYPE_ID;
        } else {
            typeId = super.typeId(classBeingSerialised);
        }

        return typeId;
    }

    /**
     * The Enumeration listing the Attributes of the {@link selveria.cfmu.common.em.ComplexModelObject}.
     */
    public enum Attributes implements Versioned {
        /**
         * Each constant reports itself supported by every NMVersion, so no attribute is filtered
         * out by version.
         */
        uuid, uid, bid, states;

        @Override
        public boolean isSupportedBy(NMVersion nmVersion) {
            // unused attributes provide default behaviour
           return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion nmVersion) {
        // unused attributes provide default behaviour
        return true;
    }

    /**
     * Empty constructor for this class.
     */
    public En() {
        super();
    }

    //---------------------------------------------------------------------------------------------
    @Override
    public int hashCode() {

        // En mixes in no state of its own, so the hash is the superclass hash; deepEquals adds
        // only a type check, which cannot make equal objects hash differently.
        int result = super.hashCode();
        return result;
    }

    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public En copy() {
        // Each call starts a new IEM CopyContext, so separate copy calls share no copy
        // bookkeeping.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public boolean deepEquals(ComplexModelObject that, EqualsContext context) {

        // The same reference is equal at once, without consulting the context; otherwise the
        // superclass compares the inherited attributes.
        boolean equal = (this == that);
        if (!equal) {
            equal = (super.deepEquals(that, context));
            // A match is rejected unless the other object is an En or a subclass of it, so a Fic
            // with equal inherited attributes still compares unequal.
            if (equal && !(that instanceof En)) {
                equal = false;
            }
        }
        return equal;
    }

    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion nmVersion) {
        ClassTypeValidationError error = null;

        if (context.wasVisited(this)) {
            // we have been here befor so return the previous validation answer
            // ie whatever we returned previously
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // remember we are here please so that other contexts can decide not to go down this path again
            context.setVisited(this);

            // Marking the object visited before validateClass means a reference cycle leading back
            // here takes the visited branch instead of recursing. Storing the result afterwards
            // lets later calls with this context return it.
            error = this.validateClass(context, nmVersion);
            context.setVisitedDetails(this, error);
       }
        return error;
    }

    //-----------------------------------------------------------------------------------------------------------------
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion nmVersion) {

        ClassTypeValidationError error;

        // add errors from super class if any
        error = super.validateClass(context, nmVersion);

        // add our own attribute errors and structural errors if any
        List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context, nmVersion);
        // En produces no element or structural errors, so both are passed as null;
        // ClassTypeEngine.add combines the superclass error with the attribute list under En's
        // type id.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        error = ClassTypeEngine.add(typeId(),
                                    error,
                                    attributeValidationErrorList,
                                    emElementErrorsStr,
                                    validationErrorsStr);
        return error;
    }

    /**
     * Validate the attributes of this ComplexModelObject only.
     *
     * @param context of the validate operation
     * @return the attribute failures, or null if no attribute failures
     **/
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion nmVersion) {
        // En has nothing to check here, so the result is null, meaning no attribute failures, for
        // any context or version.
        List<AttributeValidationError> result = null;

        // unused attributes provide default behaviour
        return result;
    }

    //---------------------------------------------------------------------------------------------
    @Override
    public En deepCopy(CopyContext ctx) {

        // The target is a new En filled by deepCopyAttributes, so the copy's runtime type is En
        // and the inherited state comes from the superclass copy using ctx.
        En that = new En();
        this.deepCopyAttributes(that, ctx);
        return that;
    }

    /**
     * Copies what the superclass copies, since En adds no fields.
     */
    protected void deepCopyAttributes(En that, CopyContext ctx) {
        super.deepCopyAttributes(that, ctx);
    }

    //---------------------------------------------------------------------------------------------
    @Override
    public ClassTypeDelta delta(ModelObject that, DeltaContext context) {
        ClassTypeDelta classTypeDelta = null;
        // The this/that pair is the memo key, so comparing the same two instances again in one
        // context reuses the first answer.
        IdentityPair<ModelObject> pair = new IdentityPair<>(this, that);

        if (context.wasVisited(pair)) {
            // we have been here befor so return the previous delta answer
            // eg whatever we returned previously
            classTypeDelta = (ClassTypeDelta) context.getVisitedDetails(pair);
        } else {
            // The pair is marked before any comparison so that a cycle back to it stops at the
            // visited check.
            context.setVisited(pair);

            // A null other side gives a delta that only flags nullness, with left FALSE and right
            // TRUE.
            if (that == null) {
                classTypeDelta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE); // things not identical
                nullDelta.setRight(Boolean.TRUE);
                classTypeDelta.setNullDelta(nullDelta);
            } else if (!typeId().equals(that.typeId())) {
                // types differ
                classTypeDelta = new ClassTypeDelta();
                // When the type ids differ, the delta holds just the two ids, such as left
                // "_env_ut_En" and right "_env_ut_Fic", and no attributes are compared.
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(that.typeId());
                classTypeDelta.setTypeIdDelta(typeIdDelta);
            } else {

                // delta the attributes of our class only
                List<AttributeDelta> attributeDeltaList = deltaAttributes((En) that, context);

                // A null list means no attribute differed, so classTypeDelta stays null and null
                // is returned for matching objects.
                if (attributeDeltaList != null) {
                    // there are element deltas
                    classTypeDelta = new ClassTypeDelta();
                    classTypeDelta.setTypeId(typeId());
                    AttributeDelta[] elemDeltas =
                        new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(elemDeltas);
                    classTypeDelta.setAttributeDeltas(elemDeltas);

                }
            }
            // Only non-null results are stored; a matching pair leaves no stored details.
            if (classTypeDelta != null) {
                // we are going to remember the answer
                context.setVisitedDetails(pair, classTypeDelta);
            }
        }
        return classTypeDelta;
    }

    protected List<AttributeDelta> deltaAttributes(En that, DeltaContext context) {
        // En adds no attributes, so its attribute deltas are exactly the superclass's; delta reads
        // null as no difference.
        List<AttributeDelta> those = super.deltaAttributes(that, context);

        return those;
    }

    public static class Engine extends NonCoUnit.Engine {
        /**
         * Shared engine for En, concrete and not final, built once when Engine is initialised.
         */
        public final static Engine instance = new Engine(En.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
        }

        @Override
        public En create() {
            // Returns a new, empty En on each call.
            return new En();
        }
    }
}
