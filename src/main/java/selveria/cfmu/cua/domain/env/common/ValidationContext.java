package selveria.cfmu.cua.domain.env.common;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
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
 * A set of validation context items that caused (some of) the validation errors
 *
 */
public class ValidationContext implements ModelClass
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
    public static final String TYPE_ID = "_env_common_ValidationContext";

    /**
     * The set of validation items for a specific error.
     *
     */
    private ValidationContextItem[] _items;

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
     * The set of validation items for a specific error.
     */

    public void setItems(ValidationContextItem[] _items)
    {
        // The array is stored as given, not copied, so later changes made by the caller show
        // through; null is accepted.
        this._items = _items;
    }

    /**
     * The set of validation items for a specific error.
     */

    public ValidationContextItem[] getItems()
    {
        // Returns the stored array itself, not a copy; use copy() for an independent structure.
        return _items;
    }

    /**
     * Multiple structures with the same field values can be considered equal by our use of deepEquals, so they must
     * have the same hashCode. This is in preference to null or object identity
     *
     * @return 0
     */
    public int hashCode()
    {
        // A constant is the simplest value that stays consistent with the field-by-field equals
        // without hashing the items. Every instance therefore shares one hash code, and hash-based
        // collections fall back to equals on each lookup.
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
    public ValidationContext copy()
    {
        // Each copy gets its own CopyContext, so objects reached twice are tracked only within
        // this one copy.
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
        // The same reference is always equal. Any other object that is not a ValidationContext is
        // unequal.
        boolean equal = (this == that);
        if (!equal)
        {
            //as the two objects are not the same, we will try and see if they are similar:
            //but first we should check if they are the same class.
            if (that instanceof ValidationContext)
            {
                ValidationContext thatTyped = (ValidationContext) that;

                // Only the items array takes part in equality; the engine receives the context so
                // nested items are compared with the same cycle tracking.
                equal =
                        (Engine.instance._items.deepEquals(_items, thatTyped._items,
                                context));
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
        // to it from recursing forever. A re-entry during that time reads details this call has
        // not stored yet.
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

        // Field errors are collected even when the class itself is unsupported, and merged with
        // any class-level error below.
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
        // The accumulator starts as null and is replaced by whatever add returns, so that return
        // value must always be assigned back.
        List<AttributeValidationError> attributeValidationErrors = null;

        attributeValidationErrors = AttributeEngine.add(attributeValidationErrors,
            Engine.instance._items.validate(_items, context, version));

        return attributeValidationErrors;
    }

    /**
     * Produces a deep copy of this object using the given copy context.
     */
    public ValidationContext deepCopy(CopyContext context)
    {
        // Starts from a blank instance; all field state comes from deepCopyAttributes.
        ValidationContext copy = new ValidationContext();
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
    protected void deepCopyAttributes(ValidationContext copy, CopyContext context)
    {
        // The array goes through the engine with the shared context rather than being assigned, so
        // the copy gets its own items. The cast narrows the engine's result back to the array
        // type.
        copy._items = (ValidationContextItem[]) Engine.instance._items.deepCopy(_items, context);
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
                // Equal type ids are taken to mean that is a ValidationContext, which this cast
                // relies on. A null list means no field differs, and the method then returns null.
                List<AttributeDelta> deltaAttributeList = deltaAttributes((ValidationContext) that, context);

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
    protected List<AttributeDelta> deltaAttributes(ValidationContext that, DeltaContext context)
    {
        List<AttributeDelta> deltaAttributeList = null;
        // The policy is looked up by TYPE_ID. Without one, items is compared with its default
        // algorithm. With one, items is compared only if the policy lists it, using the policy's
        // algorithm; otherwise it is never diffed.
        ClassDeltaPolicy deltaPolicy = (ClassDeltaPolicy) context.getPolicy(ValidationContext.TYPE_ID);
        if (deltaPolicy == null)
        {
            deltaAttributeList = AttributeEngine.add(deltaAttributeList,
                Engine.instance._items.delta(_items, that._items, context));

        }
        else
        {
            if (deltaPolicy.containsAttribute(Attributes.items))
            {
                TypeDeltaAlgorithm algorithm = deltaPolicy.getTypeDeltaAlgorithm(Attributes.items);
                deltaAttributeList = AttributeEngine.add(deltaAttributeList,
                    Engine.instance._items.delta(_items, that._items, algorithm, context));
            }
        }

        return deltaAttributeList;
    }

    /**
     * The set of validation items for a specific error.
     *
     */
    public enum Attributes implements Versioned
    {
		/**
         * The set of validation items for a specific error.
         */
		items,
        ;

        /**
         * items is supported in every version.
         */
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
        public static final Engine instance = new Engine(ValidationContext.class, false, false);

        protected Engine(Class<?> type_c, boolean abstract_f, boolean final_f)
        {
            super((Class) type_c, abstract_f, final_f);
        }

        /**
         * The set of validation items for a specific error.
         *
         */
        public AttributeEngine<Attributes> _items;

        protected void initialise()
        {
            // The superclass is initialised before the attribute engines are built.
            super.initialise();

            HashSet<selveria.cfmu.common.em.engine.ValidationContext> validationContextSet =
                    new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // items is an array whose elements are validated, copied and compared by the
            // ValidationContextItem engine.
            TypeEngine itemsType =
                    new ArrayTypeEngine(null, null, false, false, false, false,
                        new ClassTypeEngine(ValidationContextItem.Engine.instance));
            // No per-context type overrides or presence rules are registered; both maps stay
            // empty.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> itemsContextualTypes =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> itemsPresence =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _items =
                    new AttributeEngine<Attributes>(Attributes.items, true, itemsType, itemsContextualTypes,
                        itemsPresence, validationContextSet);
        }

        /**
         * Function to create a new object of this class.
         *
         * @return a new object of this class.
         */
        public ValidationContext create()
        {
            return new ValidationContext();
        }
    }
}
