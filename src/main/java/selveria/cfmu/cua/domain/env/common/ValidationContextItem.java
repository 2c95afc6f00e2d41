package selveria.cfmu.cua.domain.env.common;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * One suspected cause of a validation error: a property name and an optional rank. rank is a
 * primitive int paired with the _rankNull flag, because an int cannot itself be null. Every
 * operation reads the flag together with the value.
 */
public class ValidationContextItem implements ModelClass
{

    /**
     * Determines if a de-serialised file is compatible with this class.
     * <p/>
     * Maintainers must change this value if and only if the new version of this class is not compatible with old
     * versions.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Unique identifier for this class.
     */
    public static final String TYPE_ID = "_env_common_ValidationContextItem";

    /**
     * Field indicating what 'properties' could be the cause of the validation error
     *
     */
    private String _propertyName;

    /**
     * For non empty arrays the rank represents the position of the item indicated by propertyName and in the offending
     * array.
     *
     */
    private int _rank;

    /**
     * Null (i.e. no value) indicator for field <code>_rank</code>.
     */
    private boolean _rankNull = true;

    /**
     * Get the unique, static type identifier for objects of this class.
     *
     * @return The string that uniquely identifies this class.
     */

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Get the unique, static delta id for this class. This is just a convenience method and is used to get the object to
     * be used as key for a Class delta in DeltaContext objects.
     *
     * @return the Delta id for this class
     */
    public Object deltaId()
    {
        // The delta key is the object itself, so two distinct instances with equal fields get
        // separate keys.
        return this;
    }

    /**
     * Get the unique, static type identifier for class.
     *
     * @param invoker_c
     *         normally the Class on which the method is called
     *
     * @return The string that uniquely identifies this class.
     */

    public String typeId(Class<?> invoker_c)
    {
        // The invoker class is ignored; every caller gets the same TYPE_ID.
        return typeId();
    }

    /**
     * Field indicating what 'properties' could be the cause of the validation error
     */

    public void setPropertyName(String _propertyName)
    {
        // The string is stored as given; null is accepted.
        this._propertyName = _propertyName;
    }

    /**
     * Field indicating what 'properties' could be the cause of the validation error
     */

    public String getPropertyName()
    {
        return _propertyName;
    }

    /**
     * For non empty arrays the rank represents the position of the item indicated by propertyName and in the offending
     * array.
     */

    public void setRank(int _rank)
    {
        // Any value, including 0, counts as set, because the flag is cleared below.
        this._rank = _rank;
        this._rankNull = false;
    }

    /**
     * For non empty arrays the rank represents the position of the item indicated by propertyName and in the offending
     * array.
     */

    public int getRank()
    {
        // An unset rank throws rather than returning the stored int. That int may be 0 or an old
        // value left behind by setRankNull.
        if (_rankNull)
        {
            throw new UndefinedPrimitiveFieldException("rank");
        }
        return _rank;
    }

    /**
     * Sets the INT field <code>_rank</code> to <i>null</i>.
     */
    public void setRankNull()
    {
        // Only the flag changes; the previous int stays in _rank. For example, setRank(5) then
        // setRankNull() leaves _rank at 5 while isRankNull() is true and getRank() throws.
        _rankNull = true;
    }

    /**
     * Tests if the INT field <code>_rank</code> is <i>null</i>. A <i>null</i> field is one which has never been set by
     * a call made to any set method, or has been set by a call to <code>setRankNull</code>.
     *
     * @return false if call to <code>setRank</code> has been made since the last call to
     * <code>setRankNull</code>.
     */
    public boolean isRankNull()
    {
        return _rankNull;
    }

    /**
     * Multiple structures with the same field values can be considered equal by our use of deepEquals, so they must
     * have the same hashCode. This is in preference to null or object identity
     *
     * @return 0
     */
    public int hashCode()
    {
        // A constant is the simplest value that stays consistent with the field-by-field equals.
        // Every instance therefore shares one hash code, and hash-based collections fall back to
        // equals on each lookup.
        int code = 0;
        return code;
    }

    /**
     * Two ComplexModelObjects will be deeply compared to check they have the same field values. This wrapping calls
     * deepEquals in an optimal way.
     *
     * @param o
     *         object to compare this object to
     *
     * @return true if the given object is equivalent to this object
     */
    public final boolean equals(Object o)
    {
        // Anything that is not a ComplexModelObject, including null, is unequal. A fresh
        // EqualsContext is built on every call, so no cycle tracking carries over between calls.
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * NM version for this release (24.0.0)
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Performs context independent validation of this class and its fields against the current NM version.
     *
     * @param role
     *         the role the object is validated for.
     *
     * @return AttributeValidationError The type used by the returned sub class indicates the problems found.
     */
    public final ClassTypeValidationError validate(String role)
    {
        // Validates against release 24.0.0.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Performs context independent validation of this class and its fields relative to the given export version.
     *
     * @param role
     *         the role the object is validated for.
     * @param version
     *         if null then checks validity against the latest NM version (i.e. CURRENT_VERSION).<br> otherwise checks
     *         validity up to the given version.<br> For <code>version> CURRENT_VERSION</code> the check is performed
     *         considering the <code>CURRENT_VERSION</code> as upper limit<br> For <code>version<CURRENT_VERSION</code>
     *         the check is performed considering <code>version</code> as upper limit
     *
     * @return AttributeValidationError The type of the returned sub class indicates the problems found.
     */
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        // Uses the default validation context with the given role; the version is forwarded
        // unchanged, including null.
        ValidateContext context = new ValidateContext(ExchangeModelType.IEM,
                selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT, role);
        return validate(context, version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
        // This interface form always validates against CURRENT_VERSION.
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Determines if two objects of this class are equivalent.
     *
     * @param that
     *         The <code>ModelObject</code> this <code>ModelObject</code> is compared against for changes.
     *
     * @return A delta describing any changes. The class of the returned sub-class indicates the problems found.
     */
    public final ClassTypeDelta delta(ModelObject that)
    {
        // Each call starts a new DeltaContext, so pairs cached by earlier comparisons are not
        // reused.
        DeltaContext context = new DeltaContext(ExchangeModelType.IEM);
        return delta(that, context);
    }

    /**
     * Produces a deep copy of this object.
     *
     * @return copy of this ModelObject.
     */
    public ValidationContextItem copy()
    {
        // Each copy gets its own CopyContext.
        CopyContext context = new CopyContext(ExchangeModelType.IEM);
        return deepCopy(context);
    }

    /**
     * Two ComplexModelObjects will be deeply compared to check they have the same field values.
     *
     * @param that
     *         The object to be equated with this object.
     * @param context
     *         A container that tracks cycles and provides location information.
     *
     * @return true if the given object is equivalent to this object
     */
    public boolean deepEquals(ComplexModelObject that, EqualsContext context)
    {
        // The same reference is always equal. Any other object that is not a ValidationContextItem
        // is unequal.
        boolean equal = (this == that);
        if (!equal)
        {
            //as the two objects are not the same, we will try and see if they are similar:
            //but first we should check if they are the same class.
            if (that instanceof ValidationContextItem)
            {
                ValidationContextItem thatTyped = (ValidationContextItem) that;

                // propertyName is compared first, and && skips the rank check once the names
                // differ. Both the value and the flag of each rank go to the engine, so it can
                // tell an unset rank apart from a rank of 0.
                equal =
                        (Engine.instance._propertyName.deepEquals(_propertyName, thatTyped._propertyName,
                                context) && Engine.instance._rank.deepEquals(_rank, _rankNull, thatTyped._rank,
                                thatTyped._rankNull, context));
            }
        }

        return equal;
    }

    /**
     * Performs context independent validation of this class and its fields relative to the given export version. A
     * context must be created for this purpose.
     *
     * @param context
     *         A container that tracks cycles and provides location information.
     * @param version
     *         if null then checks validity against the latest NM version (i.e. CURRENT_VERSION).<br> otherwise checks
     *         validity up to the given version.<br> For <code>version> CURRENT_VERSION</code> the check is performed
     *         considering the <code>CURRENT_VERSION</code> as upper limit<br> For <code>version<CURRENT_VERSION</code>
     *         the check is performed considering <code>version</code> as upper limit
     *
     * @return AttributeValidationError The type of the returned sub class indicates the problems found.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError deepError;
        // Marking this object visited before its fields are validated stops a reference cycle back
        // to it from recursing. A re-entry during that time reads details this call has not stored
        // yet.
        if (context.wasVisited(this))
        {
            // A repeat visit reuses the stored result instead of validating again.
            deepError = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            context.setVisited(this);
            deepError = validateClass(context, version);
            context.setVisitedDetails(this, deepError);
        }
        return deepError;
    }

    /**
     * Performs context independent validation of the fields declared finally by this class relative to the provided
     * version.
     *
     * @param context
     *         A container that tracks cycles and provides location information.
     * @param version
     *         if null then checks validity against the latest NM version (i.e. CURRENT_VERSION).<br> otherwise checks
     *         validity up to the given version.<br> For <code>version> CURRENT_VERSION</code> the check is performed
     *         considering the <code>CURRENT_VERSION</code> as upper limit<br> For <code>version<CURRENT_VERSION</code>
     *         the check is performed considering <code>version</code> as upper limit
     *
     * @return ClassTypeValidationError or <code>null</code> if no error was found.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError deepError = null;

        // isSupportedBy always returns true here, so this branch does not run. If it did, version
        // would have to be non-null for format to be called.
        if (!isSupportedBy(version))
        {
            deepError = new ClassTypeValidationError();
            deepError.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> validationErrorList = validateAttributes(context, version);

        // This class declares no element-level or named error lists, so both are passed as null.
        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;
        deepError = ClassTypeEngine.add(typeId(), deepError, validationErrorList, emElementErrorsStr, validationErrorsStr);

        return deepError;
    }

    /**
     * Validate all the fields
     *
     * @param context
     *         A container that tracks cycles and provides location information.
     * @param version
     *         if null then checks validity against the latest NM version (i.e. CURRENT_VERSION).<br> otherwise checks
     *         validity up to the given version.<br> For <code>version> CURRENT_VERSION</code> the check is performed
     *         considering the <code>CURRENT_VERSION</code> as upper limit<br> For <code>version<CURRENT_VERSION</code>
     *         the check is performed considering <code>version</code> as upper limit
     *
     * @return list of errors
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> attributeValidationErrors = null;

        // propertyName is validated before rank, so errors accumulate in that order. Each add
        // result must be assigned back, because the list starts as null.
        attributeValidationErrors = AttributeEngine.add(attributeValidationErrors,
            Engine.instance._propertyName.validate(_propertyName, context, version));
        // rank is validated from the value and the flag together, never from the int alone.
        attributeValidationErrors = AttributeEngine.add(attributeValidationErrors,
            Engine.instance._rank.validate(_rank, _rankNull, context, version));

        return attributeValidationErrors;
    }

    /**
     * Produces a deep copy of this object using the given copy context.
     */
    public ValidationContextItem deepCopy(CopyContext context)
    {
        // Starts from a blank instance, whose rank is unset until deepCopyAttributes overwrites
        // the flag.
        ValidationContextItem copy = new ValidationContextItem();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Copies the fields of this object deeply into the given copy.
     *
     * @param copy
     *         the object to be synchronised to this one.
     * @param context
     *         A container that tracks cycles and provides object information.
     */
    protected void deepCopyAttributes(ValidationContextItem copy, CopyContext context)
    {
        // The string goes through the engine. rank and its flag are copied raw, so an unset rank
        // keeps its stored int: after setRank(5) and setRankNull(), the copy also holds 5 with the
        // flag set.
        copy._propertyName = (String) Engine.instance._propertyName.deepCopy(_propertyName, context);
        copy._rank = _rank;
        copy._rankNull = _rankNull;
    }

    /**
     * Work out the difference between two objects. If the pair of objects has been encountered before in the context,
     * the previously computed delta is returned.
     *
     * @param that
     *         The other object.
     *
     * @return A The delta represents any changes. The class of the delta indicates the problems found.
     */
    public ClassTypeDelta delta(ModelObject that, DeltaContext context)
    {
        ClassTypeDelta deepDelta = null;
        // The pair is keyed by identity on both sides, so a cached result applies only to these
        // exact two instances.
        IdentityPair<ModelObject> idPair = new IdentityPair(this, that);
        if (context.wasVisited(idPair))
        {
            deepDelta = (ClassTypeDelta) context.getVisitedDetails(idPair);
        }
        else
        {
            context.setVisited(idPair);
            // Left stands for this side, which is never null here, and right for that. A
            // false/true null delta therefore means only the other object is missing.
            if (that == null)
            {
                deepDelta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                deepDelta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(that.typeId()))
            {
                // Different type ids yield only a type id delta; fields are not compared across
                // types.
                deepDelta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(that.typeId());
                deepDelta.setTypeIdDelta(typeIdDelta);
            }
            else // typeId's are equal:
            {
                // Equal type ids are taken to mean that is a ValidationContextItem, which this
                // cast relies on. A null list means no field differs, and the method then returns
                // null.
                List<AttributeDelta> deltaAttributeList = deltaAttributes((ValidationContextItem) that, context);

                if (deltaAttributeList != null)
                {
                    deepDelta = new ClassTypeDelta();
                    deepDelta.setTypeId(typeId());
                    AttributeDelta[] deltaAttributes = new AttributeDelta[deltaAttributeList.size()];
                    deltaAttributeList.toArray(deltaAttributes);
                    deepDelta.setAttributeDeltas(deltaAttributes);
                }
            }
            // Only non-null deltas are stored, so a pair found equal leaves no cached details for
            // a later visit.
            if (deepDelta != null)
            {
                context.setVisitedDetails(idPair, deepDelta);
            }
        }
        return deepDelta;
    }

    /**
     * This helper method enables deeper invocations of delta. It assumes that that objects are of the same class. It
     * computes a difference between this and that, applying the class delta policy of the context if there is one,
     * and returns a List of any deltas.
     *
     * @param that
     *         the object to be compared to this one. It must be of the same class.
     * @param context
     *         A container that tracks cycles and provides location information.
     *
     */
    protected List<AttributeDelta> deltaAttributes(ValidationContextItem that, DeltaContext context)
    {
        List<AttributeDelta> deltaAttributeList = null;
        // Without a policy for TYPE_ID, both attributes are compared with their default
        // algorithms. With one, only the attributes the policy lists are compared, each with its
        // own algorithm; an unlisted attribute never shows up in the delta.
        ClassDeltaPolicy deltaPolicy =
                (ClassDeltaPolicy) context.getPolicy(ValidationContextItem.TYPE_ID);
        if (deltaPolicy == null)
        {
            deltaAttributeList = AttributeEngine.add(deltaAttributeList,
                Engine.instance._propertyName.delta(_propertyName, that._propertyName, context));
            // An unset rank is passed as null instead of its stored int, so a stale value never
            // appears as a difference. For example, rank 5 cleared by setRankNull() is compared as
            // null, not as 5.
            deltaAttributeList = AttributeEngine.add(deltaAttributeList,
                Engine.instance._rank.delta(_rankNull ? null : _rank, that._rankNull ? null : that._rank, context));

        }
        else
        {
            if (deltaPolicy.containsAttribute(Attributes.propertyName))
            {
                TypeDeltaAlgorithm algorithm = deltaPolicy.getTypeDeltaAlgorithm(Attributes.propertyName);
                deltaAttributeList = AttributeEngine.add(deltaAttributeList,
                    Engine.instance._propertyName.delta(_propertyName, that._propertyName, algorithm, context));
            }
            if (deltaPolicy.containsAttribute(Attributes.rank))
            {
                TypeDeltaAlgorithm algorithm = deltaPolicy.getTypeDeltaAlgorithm(Attributes.rank);
                // The same null mapping as in the default branch applies here, so the policy
                // algorithm also sees null for an unset rank.
                deltaAttributeList = AttributeEngine.add(deltaAttributeList,
                    Engine.instance._rank.delta(_rankNull ? null : _rank, that._rankNull ? null : that._rank, algorithm,
                        context));
            }
        }

        return deltaAttributeList;
    }

    /**
     * Names the attributes that a ClassDeltaPolicy can select; isSupportedBy reports each one as
     * supported in every version.
     */
    public enum Attributes implements Versioned
    {
		/**
         * Field indicating what 'properties' could be the cause of the validation error
         */
		propertyName,
		/**
         * For non empty arrays the rank represents the position of the item indicated by propertyName and in the offending
         * array.
         */
		rank,
        ;

        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }

    }

    public boolean isSupportedBy(NMVersion version)
    {
        // The class exists in every version, so validateClass never reports it as unsupported.
        return true;
    }

    /**
     * Engine instance for processing.
     *
     */
    public static class Engine extends ClassEngine
    {

        /**
         * Singleton instance of the engine.
         */
        public static final Engine instance = new Engine(ValidationContextItem.class, false, false);

        protected Engine(Class<?> type_c, boolean abstract_f, boolean final_f)
        {
            super((Class) type_c, abstract_f, final_f);
        }

        /**
         * Field indicating what 'properties' could be the cause of the validation error
         */
        public AttributeEngine<Attributes> _propertyName;

        /**
         * For non empty arrays the rank represents the position of the item indicated by propertyName and in the offending
         * array.
         */
        public AttributeEngine<Attributes> _rank;

        protected void initialise()
        {
            // The superclass is initialised before the attribute engines are built.
            super.initialise();

            // One validation context set is shared by both attribute engines below.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> validationContextSet =
                    new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine propertyNameType =
                    new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> propertyNameContextualTypes =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> propertyNamePresence =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _propertyName =
                    new AttributeEngine<Attributes>(Attributes.propertyName, true, propertyNameType,
                        propertyNameContextualTypes, propertyNamePresence, validationContextSet);
            // rank uses an int engine; whether a value is present is passed in from _rankNull on
            // each call, not held by the engine.
            TypeEngine rankType = new IntTypeEngine(null, null, false, false);
            // No per-context type overrides or presence rules are registered for rank; both maps
            // stay empty, as they do for propertyName.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> rankContextualTypes =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> rankPresence =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _rank =
                    new AttributeEngine<Attributes>(Attributes.rank, true, rankType, rankContextualTypes, rankPresence,
                        validationContextSet);
        }

        /**
         * Function to create a new object of this class.
         *
         * @return a new object of this class.
         */
        public ValidationContextItem create()
        {
            return new ValidationContextItem();
        }
    }
}
