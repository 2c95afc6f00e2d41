/*
 * Models a composed-airspace state that adds two strings (airspace and location indicator) and two
 * optional booleans (ignored in geometry, externally available) to ComposedAirspaceState. Each
 * boolean is a primitive paired with a Null flag that starts true, so an unset value is kept apart
 * from false, and its getter throws until a setter runs. Equality, validation, copying and delta
 * each run the superclass step first and then handle the four fields through the AttributeEngine
 * objects held by the Engine singleton. Delta follows a ClassDeltaPolicy from the context when one
 * is registered for TYPE_ID, and validation and delta store results per object or pair in their
 * contexts to stop cycles.
 */
package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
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

public class CsState
    extends ComposedAirspaceState {
    private static final long serialVersionUID = 1L;

    /**
     * Key returned by typeId, compared in delta and also used to look up this class's
     * ClassDeltaPolicy in the delta context.
     */
    public static final String TYPE_ID = "_env_as_CsState";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * TYPE_ID for CsState and for its direct superclass ComposedAirspaceState; any other invoker
     * class is answered by the superclass.
     */
    public String typeId(Class<?> invokerClass) {
        return (invokerClass == CsState.class || invokerClass ==
                CsState.class.getSuperclass()) ? TYPE_ID :
               super.typeId(invokerClass);
    }

    /**
     * Plain reference with no separate null flag; null is stored, copied and compared as it
     * stands.
     */
    private String _airspaceIndicator;

    public void setAirspaceIndicator(String _airspaceIndicator) {
        this._airspaceIndicator = _airspaceIndicator;
    }

    public String getAirspaceIndicator() {
        return _airspaceIndicator;
    }

    /**
     * Meaningful only while _isIgnoredInGeometryNull is false; because the flag starts true, a new
     * CsState has this value undefined rather than false.
     */
    private boolean _isIgnoredInGeometry;
    private boolean _isIgnoredInGeometryNull = true;

    /**
     * Stores the value and marks it defined, so setIsIgnoredInGeometry(false) gives a defined
     * false that delta and validation see as distinct from unset.
     */
    public void setIsIgnoredInGeometry(boolean _isIgnoredInGeometry) {
        this._isIgnoredInGeometry = _isIgnoredInGeometry;
        this._isIgnoredInGeometryNull = false;
    }

    /**
     * Throws UndefinedPrimitiveFieldException while unset, for example on a fresh CsState; callers
     * that may meet an absent value check isIsIgnoredInGeometryNull first.
     */
    public boolean getIsIgnoredInGeometry() {
        if (_isIgnoredInGeometryNull)
            throw new UndefinedPrimitiveFieldException("isIgnoredInGeometry");
        return _isIgnoredInGeometry;
    }

    /**
     * Marks the value undefined but leaves the stored boolean in place; the getter throws again
     * until the next set, and copy, equality and delta treat the field as unset.
     */
    public void setIsIgnoredInGeometryNull() {
        _isIgnoredInGeometryNull = true;
    }

    public boolean isIsIgnoredInGeometryNull() {
        return _isIgnoredInGeometryNull;
    }

    /**
     * Same defined/undefined pairing as _isIgnoredInGeometry: a fresh state reports
     * isExternallyAvailableNull as true.
     */
    private boolean _externallyAvailable;
    private boolean _externallyAvailableNull = true;

    public void setExternallyAvailable(boolean _externallyAvailable) {
        this._externallyAvailable = _externallyAvailable;
        this._externallyAvailableNull = false;
    }

    /**
     * Example: after setExternallyAvailable(false) this returns false; after a later
     * setExternallyAvailableNull() it throws, even though the stored primitive is still false.
     */
    public boolean getExternallyAvailable() {
        if (_externallyAvailableNull)
            throw new UndefinedPrimitiveFieldException("externallyAvailable");
        return _externallyAvailable;
    }

    public void setExternallyAvailableNull() {
        _externallyAvailableNull = true;
    }

    public boolean isExternallyAvailableNull() {
        return _externallyAvailableNull;
    }

    /**
     * Nullable string with no flag, handled like _airspaceIndicator.
     */
    private String _locationIndicator;

    public void setLocationIndicator(String _locationIndicator) {
        this._locationIndicator = _locationIndicator;
    }

    public String getLocationIndicator() {
        return _locationIndicator;
    }

    /**
     * Ignores the four fields added here, so states differing only in them share a hash; this is
     * still consistent with deepEquals, since objects it calls equal also agree in the superclass
     * parts used for the hash.
     */
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    /**
     * Copies with a fresh IEM copy context; use deepCopy to share one context across several
     * objects.
     */
    public CsState copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference is equal at once, skipping the field comparisons.
        boolean equals = (this == o);
        if (!equals) {
            if (super.deepEquals(o, context)) {
                if (o instanceof CsState) {
                    CsState that = (CsState)o;

                    // Evaluated after the superclass and type checks pass, and stops at the first
                    // field that differs, in field order. The boolean fields pass both the value
                    // and its null flag, so the engine sees whether each side is set and not just
                    // the primitive, which holds a stale value after set...Null().
                    equals =
                            Engine.instance._airspaceIndicator.deepEquals(this._airspaceIndicator,
                                                                        that._airspaceIndicator,
                                                                        context) &&
                            Engine.instance._isIgnoredInGeometry.deepEquals(this._isIgnoredInGeometry,
                                                                          this._isIgnoredInGeometryNull,
                                                                          that._isIgnoredInGeometry,
                                                                          that._isIgnoredInGeometryNull,
                                                                          context) &&
                            Engine.instance._externallyAvailable.deepEquals(this._externallyAvailable,
                                                                          this._externallyAvailableNull,
                                                                          that._externallyAvailable,
                                                                          that._externallyAvailableNull,
                                                                          context) &&
                            Engine.instance._locationIndicator.deepEquals(this._locationIndicator,
                                                                        that._locationIndicator,
                                                                        context);
                }
            }
        }
        return equals;
    }

    /**
     * Marks this object visited before validating, so a cycle back to it returns the stored
     * details instead of recursing; repeat calls with the same context return the stored error,
     * which may be null.
     */
    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version) {
        // Superclass errors come first and are merged with the four attribute results under
        // TYPE_ID; the null values add no element-level or customised errors.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        /* Customised configuration starts*/
        Map<String, List<ValidationError>> validationErrorsStr = null;
        /* Customised configuration end */
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
                                   emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                              NMVersion version) {
        // Starts as null and each AttributeEngine.add call folds in one attribute's result, in
        // field order.
        List<AttributeValidationError> errors = null;
        /* Customised configuration starts*/
        errors = AttributeEngine.add(errors,
                                     Engine.instance._airspaceIndicator.validate(this._airspaceIndicator,
                                                                               context, version));
        // Boolean checks get the null flag alongside the primitive, so validation sees an unset
        // value and not a default false.
        errors = AttributeEngine.add(errors,
                                     Engine.instance._isIgnoredInGeometry.validate(this._isIgnoredInGeometry,
                                                                                 this._isIgnoredInGeometryNull,
                                                                                 context, version));
        errors = AttributeEngine.add(errors,
                                     Engine.instance._externallyAvailable.validate(this._externallyAvailable,
                                                                                 this._externallyAvailableNull,
                                                                                 context, version));
        errors = AttributeEngine.add(errors,
                                     Engine.instance._locationIndicator.validate(this._locationIndicator,
                                                                               context, version));
        /* Customised configuration end */
        return errors;
    }

    /**
     * Creates an empty CsState and lets deepCopyAttributes fill it, inherited attributes first.
     */
    public CsState deepCopy(CopyContext context) {
        CsState copy = new CsState();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(CsState copy, CopyContext context) {
        // The superclass copy must run first so inherited attributes are in place before the four
        // fields here are set.
        super.deepCopyAttributes(copy, context);
        // Strings go through the attribute engine's deepCopy with the shared copy context.
        copy._airspaceIndicator =
                (String)Engine.instance._airspaceIndicator.deepCopy(this._airspaceIndicator,
                                                                  context);
        // Each primitive is copied together with its null flag; copying only the value would leave
        // the copy's flag at its initial true, so its getter would throw although the source was
        // set.
        copy._isIgnoredInGeometry = this._isIgnoredInGeometry;
        copy._isIgnoredInGeometryNull = this._isIgnoredInGeometryNull;
        copy._externallyAvailable = this._externallyAvailable;
        copy._externallyAvailableNull = this._externallyAvailableNull;
        copy._locationIndicator =
                (String)Engine.instance._locationIndicator.deepCopy(this._locationIndicator,
                                                                  context);
    }

    /**
     * Returns null when nothing differs. A null o gives a null-flag delta (left false, right
     * true); a different type id gives a type-id delta carrying both ids; otherwise the attribute
     * deltas are wrapped in a ClassTypeDelta tagged with TYPE_ID. The pair is marked visited first
     * so cycles stop here.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair =
            new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!(typeId().equals(o.typeId()))) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast relies on matching type ids meaning o is a CsState.
                List<AttributeDelta> attributeDeltaList =
                    deltaAttributes((CsState)o, context);
                // A null list means no attribute differs, so delta stays null and the objects
                // count as equal.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas =
                        new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as details; a pair with no differences is still
            // marked visited.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(CsState that,
                                                   DeltaContext context) {
        // Starts from the superclass deltas, which may be null; the four fields here are added
        // after them.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // With no policy registered under TYPE_ID, all four fields are compared with their default
        // algorithms; with one, only the attributes it lists are compared.
        ClassDeltaPolicy classPolicy =
            (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        /* Customised configuration starts*/
        if (classPolicy == null) {
            // Default path: every field is compared and its delta folded into the list.
            deltas =
                    AttributeEngine.add(deltas, Engine.instance._airspaceIndicator.delta(this._airspaceIndicator,
                                                                                         that._airspaceIndicator,
                                                                                         context));
            // Unset booleans are boxed as null, so unset and false differ: this unset, that false
            // becomes delta(null, Boolean.FALSE), while two unset sides compare null with null
            // whatever stale primitives they hold.
            deltas =
                    AttributeEngine.add(deltas, Engine.instance._isIgnoredInGeometry.delta(this._isIgnoredInGeometryNull ?
                                                                                           null :
                                                                                           this._isIgnoredInGeometry,
                                                                                         that._isIgnoredInGeometryNull ?
                                                                                           null :
                                                                                           that._isIgnoredInGeometry,
                                                                                         context));
            deltas =
                    AttributeEngine.add(deltas, Engine.instance._externallyAvailable.delta(this._externallyAvailableNull ?
                                                                                             null :
                                                                                             this._externallyAvailable,
                                                                                         that._externallyAvailableNull ?
                                                                                             null :
                                                                                             that._externallyAvailable,
                                                                                         context));
            deltas =
                    AttributeEngine.add(deltas, Engine.instance._locationIndicator.delta(this._locationIndicator,
                                                                                         that._locationIndicator,
                                                                                         context));
        } else {
            // Policy path: an attribute not listed in the policy is skipped entirely, and each
            // listed one is compared with the algorithm the policy gives for it.
            if (classPolicy.containsAttribute(Attributes.airspaceIndicator)) {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.airspaceIndicator);
                deltas =
                        AttributeEngine.add(deltas, Engine.instance._airspaceIndicator.delta(this._airspaceIndicator,
                                                                                             that._airspaceIndicator,
                                                                                             algorithm,
                                                                                             context));
            }
            if (classPolicy.containsAttribute(Attributes.isIgnoredInGeometry)) {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.isIgnoredInGeometry);
                // Same null boxing as the default path, so the policy's algorithm also sees unset
                // and false as different values.
                deltas =
                        AttributeEngine.add(deltas, Engine.instance._isIgnoredInGeometry.delta(this._isIgnoredInGeometryNull ?
                                                                                               null :
                                                                                               this._isIgnoredInGeometry,
                                                                                             that._isIgnoredInGeometryNull ?
                                                                                               null :
                                                                                               that._isIgnoredInGeometry,
                                                                                             algorithm,
                                                                                             context));
            }
            if (classPolicy.containsAttribute(Attributes.externallyAvailable)) {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.externallyAvailable);
                deltas =
                        AttributeEngine.add(deltas, Engine.instance._externallyAvailable.delta(this._externallyAvailableNull ?
                                                                                                 null :
                                                                                                 this._externallyAvailable,
                                                                                             that._externallyAvailableNull ?
                                                                                                 null :
                                                                                                 that._externallyAvailable,
                                                                                             algorithm,
                                                                                             context));
            }
            // Last of the four policy checks; deltas keeps the superclass entries followed by the
            // listed attributes in field order.
            if (classPolicy.containsAttribute(Attributes.locationIndicator)) {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.locationIndicator);
                deltas =
                        AttributeEngine.add(deltas, Engine.instance._locationIndicator.delta(this._locationIndicator,
                                                                                             that._locationIndicator,
                                                                                             algorithm,
                                                                                             context));
            }
        }
        /* Customised configuration end */
        return deltas;
    }

    /**
     * Keys used for policy lookups and attribute engines: eight names with no field in this class,
     * then the four declared here. isSupportedBy reports every key as supported for any version.
     */
    public enum Attributes implements Versioned {
        period,
        capacities,
        name,
        note,
        skipIn,
        skipOut,
        displayName,
        composedAirspaces,
        airspaceIndicator,
        isIgnoredInGeometry,
        externallyAvailable,
        locationIndicator;

        public boolean isSupportedBy(NMVersion version) {
            boolean supported = true;
            return supported;
        }}

    /**
     * Reports this type as supported for every NMVersion.
     */
    public boolean isSupportedBy(NMVersion version) {
        boolean supported = true;
        return supported;
    }


    /**
     * Singleton created when the class loads; every CsState method reads the four attribute
     * engines through Engine.instance.
     */
    public static class Engine extends ComposedAirspaceState.Engine {
        public static final Engine instance =
            new Engine(CsState.class, false, false);

        /**
         * Stay null until initialise assigns them, and each CsState operation dereferences them.
         */
        public AttributeEngine<Attributes> _airspaceIndicator;
        public AttributeEngine<Attributes> _isIgnoredInGeometry;
        public AttributeEngine<Attributes> _externallyAvailable;
        public AttributeEngine<Attributes> _locationIndicator;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Runs the superclass setup first, then builds one AttributeEngine per field, each with
         * its own empty contextual engine and optionality maps; all four receive the same
         * affectingContexts set object.
         */
        protected void initialise() {
            super.initialise();
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            {
                // String engine for the IEM exchange model, built with all optional parameters
                // null and both flags false.
                TypeEngine defaultEngine =
                    new StringTypeEngine(ExchangeModelType.IEM,
                                         null, null, false, false,
                                         null, null);
                Map<ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
                _airspaceIndicator =
                        new AttributeEngine<Attributes>(Attributes.airspaceIndicator,
                                                        true,
                                                        defaultEngine,
                                                        contextualEngines,
                                                        contextualOptionality,
                                                        affectingContexts);
            }
            {
                // Boolean engine for the flag-backed field; delta passes it null for an unset
                // value.
                TypeEngine defaultEngine = new BooleanTypeEngine();
                Map<ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
                _isIgnoredInGeometry =
                        new AttributeEngine<Attributes>(Attributes.isIgnoredInGeometry,
                                                        true,
                                                        defaultEngine,
                                                        contextualEngines,
                                                        contextualOptionality,
                                                        affectingContexts);
            }
            {
                // Same boolean engine setup as for _isIgnoredInGeometry.
                TypeEngine defaultEngine = new BooleanTypeEngine();
                Map<ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
                _externallyAvailable =
                        new AttributeEngine<Attributes>(Attributes.externallyAvailable,
                                                        true,
                                                        defaultEngine,
                                                        contextualEngines,
                                                        contextualOptionality,
                                                        affectingContexts);
            }
            {
                // Same string engine setup as for _airspaceIndicator.
                TypeEngine defaultEngine =
                    new StringTypeEngine(ExchangeModelType.IEM,
                                         null, null, false, false,
                                         null, null);
                Map<ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
                _locationIndicator =
                        new AttributeEngine<Attributes>(Attributes.locationIndicator,
                                                        true,
                                                        defaultEngine,
                                                        contextualEngines,
                                                        contextualOptionality,
                                                        affectingContexts);
            }
        }
        /**
         * Factory returning an empty state, with both boolean fields marked unset.
         */
        public CsState create() {
            return new CsState();
        }
    }
}
