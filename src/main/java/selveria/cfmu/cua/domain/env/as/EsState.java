/*
 * Holds one elementary airspace state and adds five attributes to what ElementaryAirspaceState
 * carries: two strings, two booleans that can be left unset, and an owning AUA header. Deep
 * equality, validation, deep copying and delta calculation each run the superclass step first and
 * then handle these five attributes through the per-attribute engines on the shared
 * Engine.instance. Those engine fields are assigned in Engine.initialise and are null until it has
 * run. Each boolean has a companion "Null" flag, so an unset value can be told apart from false.
 * validate and delta record their results in the passed context, keyed by this object or by an
 * identity pair, so a repeated visit returns the stored result instead of working again.
 */
package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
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

public class EsState extends ElementaryAirspaceState {

    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "_env_as_EsState";

    /**
     * The enum lists thirteen names, but this class's delta policy lookups use only the five held
     * as fields here; isSupportedBy returns true for every version, so no name is filtered out by
     * version.
     */
    public enum Attributes implements Versioned {
        period, capacities, name, note, skipIn, skipOut, displayName, spaceBlocks, airspaceIndicator, isIgnoredInGeometry, externallyAvailable, locationIndicator, ownerAUA;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Short Description of Airspace Indicator
     */
    private String _airspaceIndicator;

    /**
     * Indicator ES is excluded during derivation of geometry of owning Aggregate
     */
    private boolean _isIgnoredInGeometry;
    /**
     * Starts true, so a new object reports the flag as undefined until setIsIgnoredInGeometry
     * runs; the plain boolean default of false could not show that on its own.
     */
    private boolean _isIgnoredInGeometryNull = true;

    /**
     * specify if associated entities are allowed to reference this ES.
     */
    private boolean _externallyAvailable;
    /**
     * Starts true for the same reason as _isIgnoredInGeometryNull: until the setter runs, the
     * value counts as unset rather than false.
     */
    private boolean _externallyAvailableNull = true;

    /**
     * Reference to its owning location
     */
    private String _locationIndicator;

    /**
     * if this ES represents an AUA, that AUA header is held here
     */
    private EnvObjectHeader _ownerAUA;

    /**
     * Returns type Id for this class.
     *
     * @return String representing the type id
     */
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns the identity of this artifact.
     *
     * @return Object primary key of this artifact
     */
    @Override
    public Object deltaId() {
        // The object itself is its delta identity, so two separate instances with equal content
        // still count as different identities.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // Returns TYPE_ID when the invoker is EsState or its direct superclass, and forwards any
        // other class to super; for example, an invoker of ElementaryAirspaceState.class gets
        // "_env_as_EsState".
        return (invokerClass != EsState.class && invokerClass != EsState.class
                .getSuperclass()) ? super.typeId(invokerClass)
                : TYPE_ID;
    }

    /**
     * Sets airspace indicator.
     *
     * @param airspaceIndicator the airspace indicator
     */
    public void setAirspaceIndicator(String airspaceIndicator) {
        _airspaceIndicator = airspaceIndicator;
    }

    /**
     * Returns airspace indicator.
     *
     * @return airspace indicator
     */
    public String getAirspaceIndicator() {
        return _airspaceIndicator;
    }

    public void setIsIgnoredInGeometry(
            boolean isIgnoredInGeometry) {
        this._isIgnoredInGeometry = isIgnoredInGeometry;
        // Clearing the flag is what lets getIsIgnoredInGeometry return the value instead of
        // throwing.
        _isIgnoredInGeometryNull = false;
    }

    public boolean getIsIgnoredInGeometry() {
        // An unset flag raises UndefinedPrimitiveFieldException instead of returning the stored
        // default, so callers should check isIsIgnoredInGeometryNull first.
        if (_isIgnoredInGeometryNull) {
            throw new UndefinedPrimitiveFieldException("isIgnoredInGeometry");
        }
        return _isIgnoredInGeometry;
    }

    public void setIsIgnoredInGeometryNull() {
        // Only the flag is reset; the old value stays in the field and is still copied by
        // deepCopyAttributes, but the getter throws and delta passes null for it.
        _isIgnoredInGeometryNull = true;
    }

    public boolean isIsIgnoredInGeometryNull() {
        return _isIgnoredInGeometryNull;
    }

    public void setExternallyAvailable(
            boolean externallyAvailable) {
        this._externallyAvailable = externallyAvailable;
        _externallyAvailableNull = false;
    }

    public boolean getExternallyAvailable() {
        if (_externallyAvailableNull) {
            throw new UndefinedPrimitiveFieldException("externallyAvailable");
        }
        return _externallyAvailable;
    }

    public void setExternallyAvailableNull() {
        // Same as setIsIgnoredInGeometryNull: the stored value is kept but counts as unset.
        _externallyAvailableNull = true;
    }

    public boolean isExternallyAvailableNull() {
        return _externallyAvailableNull;
    }

    public void setLocationIndicator(String locationIndicator) {
        this._locationIndicator = locationIndicator;
    }

    public String getLocationIndicator() {
        return _locationIndicator;
    }

    public void setOwnerAUA(EnvObjectHeader ownerAUA) {
        this._ownerAUA = ownerAUA;
    }

    public EnvObjectHeader getOwnerAUA() {
        return _ownerAUA;
    }

    @Override
    public int hashCode() {
        // None of the five attributes of this class feed the hash, so it is the same as the
        // superclass hash.
        int code = super.hashCode();

        return code;
    }

    /**
     * Returns a deep copy of this artifact.
     *
     * @return EsState copy of this artifact
     */
    @Override
    public EsState copy() {
        // Builds a fresh CopyContext for the IEM exchange model on each call, so nothing is shared
        // with other copy operations.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Deeply compare this object with another ComplexModelObject instance.  All
     * attributes (including inherited ones) are compared.
     */
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference is equal at once, with no attribute comparison.
        boolean equals = (this == o);

        if (!equals) {
            // The superclass comparison runs before the type check, and any object that is not an
            // EsState leaves the result false.
            if ((super.deepEquals(o, context)) && (o instanceof EsState)) {
                EsState that = (EsState) o;

                // The five attributes are compared in declaration order, and && stops at the first
                // mismatch; the booleans pass their null flags too, so the comparison covers
                // whether each is set, not just its value.
                equals = Engine.instance._airspaceIndicator.deepEquals(_airspaceIndicator,
                        that._airspaceIndicator, context) &&
                        Engine.instance._isIgnoredInGeometry.deepEquals(_isIgnoredInGeometry,
                                _isIgnoredInGeometryNull, that._isIgnoredInGeometry,
                                that._isIgnoredInGeometryNull, context) &&
                        Engine.instance._externallyAvailable.deepEquals(_externallyAvailable,
                                _externallyAvailableNull, that._externallyAvailable,
                                that._externallyAvailableNull, context) &&
                        Engine.instance._locationIndicator.deepEquals(_locationIndicator,
                                that._locationIndicator, context) &&
                        Engine.instance._ownerAUA.deepEquals(_ownerAUA,
                                that._ownerAUA, context);
            }
        }

        return equals;
    }

    /**
     * Validation
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion version) {
        ClassTypeValidationError error = null;

        // A second visit returns the error recorded the first time; setVisited runs before
        // validateClass, so if validation reaches this object again it takes this branch instead
        // of recursing.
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
        // Superclass errors and this class's attribute errors are merged under this type id; the
        // element-error strings and the error map stay null because this class adds neither.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList =
                validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
                emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                              NMVersion version) {
        // The list starts as null and is passed through AttributeEngine.add once for each
        // attribute, so the result holds only what the engines report.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._airspaceIndicator
                .validate(_airspaceIndicator, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._isIgnoredInGeometry
                .validate(_isIgnoredInGeometry, _isIgnoredInGeometryNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._externallyAvailable
                .validate(_externallyAvailable, _externallyAvailableNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._locationIndicator
                .validate(_locationIndicator, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._ownerAUA
                .validate(_ownerAUA, context, version));

        return errors;
    }


    /**
     * Create a deep copy of this object.
     *
     * @param context the copy context
     * @return copy
     */
    @Override
    public EsState deepCopy(CopyContext context) {
        // A fresh EsState is created and then filled by deepCopyAttributes, which copies the
        // superclass attributes before this class's own.
        EsState copy = new EsState();

        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Copy attributes
     *
     * @param copy the object receiving the copied attributes
     * @param context the copy context
     */
    protected void deepCopyAttributes(EsState copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        copy._airspaceIndicator = (String) Engine.instance._airspaceIndicator
                .deepCopy(_airspaceIndicator, context);
        // Primitives and their null flags are copied directly, with no engine, and the flags
        // travel with the values so an unset boolean stays unset in the copy.
        copy._isIgnoredInGeometry = _isIgnoredInGeometry;
        copy._isIgnoredInGeometryNull = _isIgnoredInGeometryNull;
        copy._externallyAvailable = _externallyAvailable;
        copy._externallyAvailableNull = _externallyAvailableNull;
        copy._locationIndicator = (String) Engine.instance._locationIndicator
                .deepCopy(_locationIndicator, context);
        // The header goes through its attribute engine with the same context as the other
        // attributes, so the copy settings apply to it as well.
        copy._ownerAUA = (EnvObjectHeader)Engine.instance._ownerAUA.deepCopy(_ownerAUA, context);
    }

    /**
     * Calc delta
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair of this object and o is the key for the visited map, so the same comparison is
        // worked out only once per context.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);

        } else {
            context.setVisited(identityPair);

            // Comparing with null yields a delta whose null part reads left FALSE, right TRUE:
            // this side is present and the other is absent.
            if (o == null) {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();

                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);

            } else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();

                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);

            } else {
                // With matching type ids the attributes are compared; if the list comes back null,
                // no ClassTypeDelta is built and the method returns null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((EsState)o, context);

                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];

                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null results are stored as visited details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Calc attribute deltas
     */
    protected List<AttributeDelta> deltaAttributes(EsState that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // The policy is looked up by this class's TYPE_ID; with no policy, all five attributes are
        // compared with their default algorithm, and otherwise only those the policy names are
        // compared, each with the algorithm it gives.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);

        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._airspaceIndicator
                    .delta(_airspaceIndicator, that._airspaceIndicator, context));
            // An unset boolean is passed as null and a set one is boxed, so unset against false
            // shows as a difference; for example, an unset flag on this side and false on the
            // other compare as null against FALSE.
            deltas = AttributeEngine.add(deltas, Engine.instance._isIgnoredInGeometry
                    .delta((_isIgnoredInGeometryNull) ? null : _isIgnoredInGeometry,
                            (that._isIgnoredInGeometryNull) ? null : that._isIgnoredInGeometry,
                            context));
            deltas = AttributeEngine.add(deltas, Engine.instance._externallyAvailable
                    .delta((_externallyAvailableNull) ? null : _externallyAvailable,
                            (that._externallyAvailableNull) ? null : that._externallyAvailable,
                            context));
            deltas = AttributeEngine.add(deltas, Engine.instance._locationIndicator
                    .delta(_locationIndicator, that._locationIndicator, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._ownerAUA
                    .delta(_ownerAUA, that._ownerAUA, context));

        } else {

            // Attributes the policy leaves out are skipped entirely and add no delta, even if
            // their values differ.
            if (classPolicy.containsAttribute(Attributes.airspaceIndicator)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airspaceIndicator);
                deltas = AttributeEngine.add(deltas, Engine.instance._airspaceIndicator
                        .delta(_airspaceIndicator, that._airspaceIndicator, algorithm,
                                context));
            }

            if (classPolicy.containsAttribute(Attributes.isIgnoredInGeometry)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.isIgnoredInGeometry);
                deltas = AttributeEngine.add(deltas, Engine.instance._isIgnoredInGeometry
                        .delta((_isIgnoredInGeometryNull) ? null :
                                        _isIgnoredInGeometry,
                                (that._isIgnoredInGeometryNull) ? null :
                                        that._isIgnoredInGeometry, algorithm,
                                context));
            }

            if (classPolicy.containsAttribute(Attributes.externallyAvailable)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.externallyAvailable);
                deltas = AttributeEngine.add(deltas, Engine.instance._externallyAvailable
                        .delta((_externallyAvailableNull) ? null :
                                        _externallyAvailable,
                                (that._externallyAvailableNull) ? null :
                                        that._externallyAvailable, algorithm,
                                context));
            }

            if (classPolicy.containsAttribute(Attributes.locationIndicator)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.locationIndicator);
                deltas = AttributeEngine.add(deltas, Engine.instance._locationIndicator
                        .delta(_locationIndicator, that._locationIndicator, algorithm,
                                context));
            }

            if (classPolicy.containsAttribute(Attributes.ownerAUA)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ownerAUA);
                deltas = AttributeEngine.add(deltas, Engine.instance._ownerAUA
                        .delta(_ownerAUA, that._ownerAUA, algorithm,
                                context));
            }

        }

        return deltas;
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        // Every NMVersion supports this class.
        return true;
    }

    /**
     * Holds the per-attribute engines that the instance methods above use through the singleton,
     * and creates empty EsState objects.
     */
    public static class Engine
            extends ElementaryAirspaceState.Engine {

        /**
         * The singleton is built with isAbstract and isFinal both false.
         */
        public static final EsState.Engine instance = new EsState.Engine(EsState.class,
                false, false);

        public AttributeEngine<Attributes> _airspaceIndicator;
        public AttributeEngine<Attributes> _isIgnoredInGeometry;
        public AttributeEngine<Attributes> _externallyAvailable;
        public AttributeEngine<Attributes> _locationIndicator;
        public AttributeEngine<Attributes> _ownerAUA;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // The superclass engines are set up first, so inherited attribute engines exist before
            // this class's five are added.
            super.initialise();
            // shared by all attribute engines of this class
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            //------------------------- airspaceIndicator
            {
                // Both contextual maps in each block are left empty, and every block passes the
                // same affectingContexts set.
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<ValidationContext, TypeEngine> contextualEngines =
                        new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality =
                        new HashMap<ValidationContext, AttributePresence>();

                // AttributeEngine is built as a raw type here, so its generic type is not checked
                // at this point.
                _airspaceIndicator = new AttributeEngine(Attributes.airspaceIndicator,
                        true, defaultEngine, contextualEngines, contextualOptionality,
                        affectingContexts);
            }

            //------------------------- isIgnoredInGeometry
            {
                // isIgnoredInGeometry and externallyAvailable each get their own BooleanTypeEngine
                // instance.
                TypeEngine defaultEngine = new BooleanTypeEngine();
                Map<ValidationContext, TypeEngine> contextualEngines =
                        new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality =
                        new HashMap<ValidationContext, AttributePresence>();

                _isIgnoredInGeometry = new AttributeEngine(
                        Attributes.isIgnoredInGeometry, true, defaultEngine,
                        contextualEngines, contextualOptionality, affectingContexts);
            }

            //------------------------- externallyAvailable
            {
                TypeEngine defaultEngine = new BooleanTypeEngine();
                Map<ValidationContext, TypeEngine> contextualEngines =
                        new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality =
                        new HashMap<ValidationContext, AttributePresence>();

                _externallyAvailable = new AttributeEngine(
                        Attributes.externallyAvailable, true, defaultEngine,
                        contextualEngines, contextualOptionality, affectingContexts);
            }

            //------------------------- locationIndicator
            {
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<ValidationContext, TypeEngine> contextualEngines =
                        new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality =
                        new HashMap<ValidationContext, AttributePresence>();

                _locationIndicator = new AttributeEngine(Attributes.locationIndicator,
                        true, defaultEngine, contextualEngines, contextualOptionality,
                        affectingContexts);
            }

            //------------------------- ownerAUA
            {
                // The header attribute is built on EnvObjectHeader's own engine instance, which is
                // why copy, equality, delta and validation of ownerAUA go through that class's
                // engine.
                TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines =
                        new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality =
                        new HashMap<ValidationContext, AttributePresence>();

                _ownerAUA = new AttributeEngine(Attributes.ownerAUA,
                        true, defaultEngine, contextualEngines, contextualOptionality,
                        affectingContexts);
            }
        }

        @Override
        public EsState create() {
            // A newly created object has both boolean null flags set, so both booleans read as
            // unset.
            return new EsState();
        }
    }
}
