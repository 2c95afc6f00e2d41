package selveria.cfmu.cua.domain.map;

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
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Root exchange-model class with a single attribute, items, an array of EVITALegendItem. It has no
 * model superclass, so every operation handles items alone.
 */
public class EVITALegend
    implements ModelClass
{
    private static final long serialVersionUID = 1L;

    /** The complete type identifier. */
    public static final String TYPE_ID = "_map_EVITALegend";

    // complete type identifier
    public String typeId()
    {
        return TYPE_ID;
    }

    // delta identifier
    public Object deltaId()
    {
        return this;
    }

    // complete type identifier for the given invoker class
    public String typeId(Class<?> invokerClass)
    {
            // With no model superclass, the invoker class never changes the answer.
            return typeId();
    }

    // attribute 'items'

    private EVITALegendItem [] _items;

    /**
     * Sets the value of the <code>items</code> attribute of this object.
     *
     * @param items attribute value.
     */
    public void setItems(EVITALegendItem [] items)
    {
        _items = items;
    }

    /**
     * Returns the value of the <code>items</code> attribute of this object.
     *
     * @return attribute value.
     */
    public EVITALegendItem [] getItems()
    {
        return _items;
    }

    // object API

    /**
     * Returns a hash code.
     *
     * @return a hash code.
     */
    public int hashCode()
    {
        // Every instance hashes to 0. That stays consistent with the deep equality used by equals
        // whatever the item contents are, but all instances land in one hash bucket.
        int code = 0;
        return code;
    }

    /**
     * Two model objects are equal if they pass the deep equality test.
     */
    public final boolean equals(Object o)
    {
        // Equality is deep equality under a fresh IEM context. Objects outside the model are never
        // equal, and deepEquals then rejects other model types.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }

        return false;
    }

    // ModelClass API

    private static final NMVersion CURRENT_VERSION =
        NMVersion.getNMVersion(new int[] {24, 0, 0});

    /**
     * Validates this object with a default validation context.
     *
     * @param role role name.
     * @return a validation error or <code>null</code> if this object is valid.
     */
    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Validates this object with a default validation context.
     *
     * @param role    role name.
     * @param version NM version that must be supported.
     * @return a validation error or <code>null</code> if this object is valid.
     */
    public final ClassTypeValidationError validate(String role,
                                                   NMVersion version)
    {
        return validate(
            new ValidateContext(
                ExchangeModelType.IEM,
                ValidationContext.DEFAULT,
                role),
            version);
    }

    /**
     * Validates this object.
     *
     * @param context validation context of this object. A validation context is
     *                used to keep track of sub-objects that have already been visited during
     *                the validation process, making sure they are not revisited, eventually
     *                detecting any cycles within the object composition. Must not be
     *                <code>null</code>.
     * @return a validation error or <code>null</code> if this object is valid.
     */
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Returns the delta with the given model object.
     *
     * @param  o model object to get the delta with.
     * @return the delta of this object with the enclosed model object.
     */
    public final ClassTypeDelta delta(ModelObject o)
    {
        // Each call starts a fresh context, so visited pairs are not shared between separate delta
        // calls.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Returns a deep copy of this object.
     *
     * @return a deep copy of this object.
     */
    public EVITALegend copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Compares deep equality with the given model object.
     *
     * @param  o       object to compare.
     * @param  context contextual data partaking from this call.
     */
    public boolean deepEquals(ComplexModelObject o,
                              EqualsContext context)
    {
        // Identity is the shortcut, and only another EVITALegend can compare equal by content.
        boolean equals = (this == o);

        if (!equals) {
                    if (o instanceof EVITALegend) {
                        EVITALegend that = (EVITALegend) o;
                        equals =
                                    Engine.instance._items.deepEquals(
                                        this._items, that._items, context)
                                            ;
                    }
        }

        return equals;
    }

    /**
     * Validates this object.
     *
     * @param context validation context of this object. A validation context is
     *                used to keep track of sub-objects that have already been visited during
     *                the validation process, making sure they are not revisited, eventually
     *                detecting any cycles within the object composition. Must not be
     *                <code>null</code>.
     * @param version version this object must support.
     * @return a validation error or <code>null</code> if this object is valid.
     */
    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion version)
    {
        ClassTypeValidationError error = null;

        // Results are memoised per context. Marking visited before validating stops a cycle
        // through the items from recursing forever.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            context.setVisited(this);
            error = validateClass(context, version);
            // The result is stored even when null, so a valid object is not revisited in the same
            // context.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Validation specific to the objects at the given particular "level" in the
     * type hierarchy.
     *
     * @param context validation context of this object. A validation context is
     *                used to keep track of sub-objects that have already been visited during
     *                the validation process, making sure they are not revisited, eventually
     *                detecting any cycles within the object composition.
     * @param version version this object must support.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version)
    {
        ClassTypeValidationError error = null;

        // isSupportedBy returns true here, so this error only appears where a subclass overrides
        // it.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // The attributes are validated even after a version error, so both errors are reported
        // together.
        List<AttributeValidationError> attributeValidationErrorList =  validateAttributes(context, version);

        // This class has no element or per-context errors to add, so both are passed as null.
        String[] emElementErrorsStr = null;
        java.util.Map<String, List<ValidationError>> validationErrorsStr = null;

        // Add the class error, if any, to the subclass error object

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

    }

    /**
     * Validation of attributes.
     *
     * @param context validation context of this object. A validation context is
     *                used to keep track of sub-objects that have already been visited during
     *                the validation process, making sure they are not revisited, eventually
     *                detecting any cycles within the object composition.
     * @param version version this object must support.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                              NMVersion version)
    {
        // The list stays null unless the items engine reports an error.
        List<AttributeValidationError> errors = null;

        // validate 'items'

        errors = AttributeEngine.add(errors,
                    Engine.instance._items.validate(
                        _items, context, version));

        return errors;
    }

    /**
     * Returns a deep copy of this object.
     *
     * @param  context copy context to avoid infinite recursion.
     * @return a deep copy of this object.
     */
    public EVITALegend deepCopy(CopyContext context)
    {
        EVITALegend copy = new EVITALegend();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Copies the attributes of this object into the destination object.
     *
     * @param copy    destination object.
     * @param context copy context to avoid infinite recursion.
     */
    protected void deepCopyAttributes(EVITALegend copy,
                                      CopyContext context)
    {
        // The array goes through the engine so the copy does not share item objects with this one.
        copy._items = (EVITALegendItem [])
                Engine.instance._items.deepCopy(_items, context);
    }

    /**
     * Returns the delta with the given model object.
     *
     * @param  o       model object to get the delta with.
     * @param  context context of the delta process. A delta context is used to
     *                 keep track of sub-objects that have already been visited during
     *                 the delta process, making sure they are not revisited, eventually
     *                 detecting any cycles within the object composition. Must not be
     *                 <code>null</code>.
     * @return the delta of this object with the enclosed model object.
     */
    public ClassTypeDelta delta(ModelObject o,
                                DeltaContext context)
    {
        ClassTypeDelta delta = null;

            // The cache key is the pair (this, o), so one object compared against different
            // partners gets separate entries.
            IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
            if (context.wasVisited(identityPair)) {
                delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
            }
            else {
                context.setVisited(identityPair);

                // A missing other side gives a null delta only, present to absent (false to true).
                if (o == null) {
                    // object deleted
                    delta = new ClassTypeDelta();
                    BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                    nullDelta.setLeft(Boolean.FALSE);
                    nullDelta.setRight(Boolean.TRUE);
                    delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                // different type id
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {

                                // The cast relies on the equal type id meaning o is an
                                // EVITALegend.
                                List<AttributeDelta> attributeDeltaList =  deltaAttributes((EVITALegend) o, context);
                                // A null list means the items did not differ, and the method
                                // returns null.
                                if (null != attributeDeltaList) {
                                    delta = new ClassTypeDelta();
                                    delta.setTypeId(typeId());
                                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                                    attributeDeltaList.toArray(attributeDeltas);
                                    delta.setAttributeDeltas(attributeDeltas);
                                }

                
            }

            if (delta != null) {
                // Non empty delta; add it to the context to avoid creating it again
                // and again if there is a cycle leading back to the same object
                // twice.
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Computes the delta of the attributes of this object with those of the in
     * parameter.
     *
     * @param that    object to compare the attributes with.
     * @param context context of the delta process. A delta context is used to
     *                keep track of sub-objects that have already been visited during
     *                the delta process, making sure they are not revisited, eventually
     *                detecting any cycles within the object composition.
     * @return list of attribute deltas.
     */
    protected List<AttributeDelta> deltaAttributes(EVITALegend that,
                                                   DeltaContext context)
    {
        // There is no superclass part, so the list starts empty (null).
        List<AttributeDelta> deltaList = null;
        ClassDeltaPolicy classPolicy =
            context.getPolicy(TYPE_ID);

        // delta policy for class to be used, if class appears in policy.

        if (null == classPolicy) {
            // 'items'

            deltaList = AttributeEngine.add(deltaList,
                Engine.instance._items.delta(
                    this._items, that._items, context));

        }
        else {
            // 'items'

            if (classPolicy.containsAttribute(Attributes.items)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.items);
                deltaList = AttributeEngine.add(deltaList,
                    Engine.instance._items.delta(
                        this._items, that._items, algorithm, context));
            }
        }
        return deltaList;
    }

    // enumeration of all attributes

    public enum Attributes
        implements Versioned
    {
        /**
         * The delta policy lookups use this constant.
         */
        items;

        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    // version support

    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    // engine

    public static class Engine
        extends ClassEngine
    {
        // singleton instance

        public static final Engine instance =
            new Engine(EVITALegend.class, false, false);

        // attribute engines

        public AttributeEngine<selveria.cfmu.cua.domain.map.EVITALegend.Attributes> _items;

        /**
         * Engine constructor.
         *
         * @param type       class type.
         * @param isAbstract indicates if the class this engine is in charge of is
         *                   abstract.
         * @param isFinal    indicates if the class this engine is in charge of is
         *                   final.
         */
        protected Engine(Class<?> type,
                         boolean isAbstract,
                         boolean isFinal)
        {
            // The raw Class cast lets the wildcard type be passed to the ClassEngine constructor.
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Initialises the engine.
         */
        protected void initialise()
        {
            // The _items field is set here, not in the constructor.
            super.initialise();

            java.util.Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts;
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

            // attribute engine initialisation

            // 'items'

            affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // Array elements are handled by the engine of EVITALegendItem, so each item is copied,
            // compared and validated as a class object.
            defaultEngine = new ArrayTypeEngine(
                            null, null, false, false, false, false,
                                new ClassTypeEngine(EVITALegendItem.Engine.instance));

            // The maps are left empty, so no contextual engine or optionality is registered for
            // items.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _items = new AttributeEngine<Attributes>(Attributes.items, true, defaultEngine,
                        contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * Creates a new instance of the class managed by this engine.
         *
         * @return a new instance of the class managed by this engine.
         */
                public EVITALegend create()
        {
                                        // The new legend has no items array set.
                                        return new EVITALegend();
                                }
    }
}
