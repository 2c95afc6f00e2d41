/*
 * Models a group that holds an array of LocationConditionGroupElement values and supplies
 * equality, validation, deep copy and delta comparison for it. Each of these operations hands the
 * array to the elements attribute engine held by the nested Engine singleton. The singleton's
 * initialise method wires that engine as an array engine whose items go through
 * LocationConditionGroupElement's class engine. Validation and delta mark each visited object, or
 * object pair, in their context, so a repeated visit returns the cached result instead of
 * recursing again. The short overloads build default IEM contexts and CURRENT_VERSION before
 * delegating to the full implementations.
 */
package selveria.cfmu.cua.domain.env.rs;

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
import java.util.Set;

/**
 * <div class="objhead"> <span class="kwd">class</span>
 * <span class="cls">LocationConditionGroup</span> </div>
 */
public class LocationConditionGroup implements ModelClass {
    /**
     * Generated version UID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The type identifier.
     */
    public static final String TYPE_ID = "_env_rs_LocationConditionGroup";

    /**
     * Holds the group's elements and may be null; equality, validation, copy and delta all pass it
     * to the shared attribute engine rather than walking it here.
     */
    private LocationConditionGroupElement[] _elements;

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns the instance itself, so delta identity follows object identity rather than attribute
     * values.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Ignores the invoking class and reports the same type id whatever the caller.
     */
    public String typeId(final Class<?> invokerClass) {
        return typeId();
    }

    /**
     * Mutator for "elements" attribute.
     *
     * @param _elements LocationConditionGroupElement[]
     */
    public void setElements(final LocationConditionGroupElement[] _elements) {
        // Stores the caller's array reference as given, so later changes to that array are seen by
        // this group.
        this._elements = _elements;
    }

    /**
     * Accessor for "elements" attribute.
     *
     * @return LocationConditionGroupElement[]
     */
    public LocationConditionGroupElement[] getElements() {
        // Returns the stored array itself, so a caller that changes its slots changes this group.
        return _elements;
    }

    @Override
    public int hashCode() {
        // Every instance hashes to 0, which stays consistent with the attribute-based equals
        // whatever the element values.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(final Object o) {
        // Any ComplexModelObject is compared through deepEquals with a fresh IEM equals context;
        // other types, and null, are never equal.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * The current version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role) {
        // Validates for the given role against CURRENT_VERSION.
        return validate(role, CURRENT_VERSION);
    }


    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Builds an IEM context in the DEFAULT validation context for the role, then runs the
        // visit-tracking validate below.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }


    @Override
    public ClassTypeValidationError validate(final ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        // Starts a fresh IEM delta context, so visited pairs from other comparisons do not carry
        // over.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }


    @Override
    public LocationConditionGroup copy() {
        // Starts a fresh IEM copy context and copies through deepCopy, which hands the elements
        // array to the attribute engine.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /* Runtime class-specific logic. */

    public boolean deepEquals(final ComplexModelObject o, EqualsContext context) {
        // Identity gives true at once; otherwise only another LocationConditionGroup can be equal,
        // as judged by the elements attribute engine.
        boolean equals = this == o;
        if (!equals && o instanceof LocationConditionGroup) {
            final LocationConditionGroup that = (LocationConditionGroup) o;
            equals = Engine.instance._elements.deepEquals(this._elements, that._elements, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        // A group already visited in this context returns the error recorded for it, which stops
        // recursion through cyclic references.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The visit mark is set before validating, so a cycle that leads back to this group
            // finds the mark instead of recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            // Caches the result, which may be null, for later visits in the same context.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Validate the basic invariants of this class.
     *
     * @param context The context to use
     * @return The validation error for this class, null if none
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        // An unsupported version adds a class-level error, and attribute errors are still
        // collected afterwards.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // This class produces no element-level or keyed errors, so both are passed on as null.
        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        // Merges the class error and the attribute errors into one result under this type id.
        return
                ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Validate the instance's attributes.
     *
     * @param context The context to use
     * @param version The compatibility version
     * @return The errors resulting from the validation of the attributes, null
     * if none
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        List<AttributeValidationError> errors = null;
        // AttributeEngine.add starts from the null list and appends the elements attribute's
        // error, if there is one.
        errors = AttributeEngine.add
                (errors, Engine.instance._elements.validate(this._elements, context, version));
        return errors;
    }

    @Override
    public LocationConditionGroup deepCopy(final CopyContext context) {
        // create a new instance
        final LocationConditionGroup copy = new LocationConditionGroup();
        // copy the attributes
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Copy the shallow attributes onto the passed-in copy.
     *
     * @param copy    The copy target
     * @param context The copy context
     */
    protected void deepCopyAttributes(final LocationConditionGroup copy, final CopyContext context) {
        // Delegates copying of the array to the elements engine with the same context and casts
        // the result back to the element array type.
        copy._elements = (LocationConditionGroupElement[])
                Engine.instance._elements.deepCopy(this._elements, context);
    }

    /**
     * Gives one of three kinds of delta: o is null, o has another type id, or some attributes
     * differ; it gives null when nothing differs.
     */
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;
        // Pairs this with o so the context can remember comparisons already under way and guard
        // against cycles.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null right side yields only a null-flag delta recorded as left false, right true.
            if (o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // With the same type id the attributes are compared; a null list means no
                // difference and leaves delta null.
                final LocationConditionGroup that = (LocationConditionGroup) o;
                final List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are cached, so a pair with no difference leaves no details in
            // the context.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Compare and return the attribute deltas with the given object.
     *
     * @param that    The object being compared
     * @param context The comparison context
     * @return The list of deltas for the attributes that differ, null if all
     * attributes the same
     */
    protected List<AttributeDelta> deltaAttributes(final LocationConditionGroup that, final DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // A policy registered under this class's type string decides whether the elements are
        // compared and with which algorithm.
        final ClassDeltaPolicy classPolicy = context.getPolicy("_env_rs_LocationConditionGroup");
        // Without a policy the elements are always compared with the engine's default algorithm.
        if (classPolicy == null) {
            deltas = AttributeEngine.add
                    (deltas, Engine.instance._elements.delta(this._elements, that._elements, context));

        } else if (classPolicy.containsAttribute(Attributes.elements)) {
            // With a policy the elements are compared only when the policy lists them; otherwise
            // deltas stays null and the groups count as unchanged.
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.elements);
            deltas = AttributeEngine.add
                    (deltas, Engine.instance._elements.delta(this._elements, that._elements, algorithm, context));
        }
        return deltas;
    }

    /* end: runtime class-specific logic. */

    /* Attributes. */

    /**
     * The attributes of this class.
     */
    public enum Attributes implements Versioned {
        /**
         * The only attribute; its constant is the key that delta policies look up.
         */
        elements;

        public boolean isSupportedBy(NMVersion version) {
            // The attribute is supported in every version.
            return true;
        }

    }

    /**
     * Every version supports this class, so validateClass adds no version error on its own
     * account.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }


    /* end: Attributes. */

    /**
     * The engine for the LocationConditionGroup class.
     */
    public static class Engine extends ClassEngine {
        /**
         * The Engine instance.
         */
        public static final Engine instance = new Engine(LocationConditionGroup.class, false, false);

        /**
         * The engine for "elements" attribute.
         */
        public AttributeEngine<Attributes> _elements;

        /**
         * Constructor for the Engine.
         *
         * @param type    The type of the ClassEngine
         * @param isAbstract True if the class is abstract.
         */
        protected Engine(final Class<?> type, boolean isAbstract, boolean isFinal) {
            // The raw Class cast fits the superclass constructor; the flags passed by instance
            // mark this class as concrete and not final.
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // Base set-up runs first, and the elements engine is built after it.
            super.initialise();

            // Left empty and passed to the elements engine.
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                    new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

            // Elements are treated as an array whose items are handled by
            // LocationConditionGroupElement's class engine.
            defaultEngine = new ArrayTypeEngine
                    (null, null, false, false, false, false,
                            new ClassTypeEngine
                                    (LocationConditionGroupElement.Engine.instance));
            // Empty maps, so no context-specific engine or optionality replaces the default for
            // elements.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _elements = new AttributeEngine
                    (Attributes.elements, true, defaultEngine, contextualEngines
                            , contextualOptionality, affectingContexts);

        }


        /**
         * Create a new instance of LocationConditionGroup.
         *
         * @return LocationConditionGroup
         */
        public LocationConditionGroup create() {
            // Returns a new group whose elements are null until set.
            return new LocationConditionGroup();
        }

    }
}
