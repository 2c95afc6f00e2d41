/*
 * Holds one regulation location record of three attributes (a regulation id string, a reference
 * location identifier and a yes/no status) and sends every generic operation through the nested
 * Engine singleton. Equality, validation, deep copy and delta each walk the three attributes in
 * the same fixed order. Each value goes to the matching AttributeEngine held by Engine.instance.
 * Validation and delta follow a shared pattern: the context they receive remembers objects or
 * object pairs already visited and returns the stored result on a repeat visit. The short
 * overloads build a fresh IEM context and, where no version is given, use CURRENT_VERSION; the
 * Engine fields are set only in initialise, which must have run before any of these operations.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RegulationLocation implements ModelClass {

    private static final long serialVersionUID = 1L;

    /** The type id for this type. **/
    public static final String TYPE_ID = "_atfcm_RegulationLocation";

    /**
     * Plain string attribute; its engine wraps RegulationIdEngine in a TypedefTypeEngine, so
     * checks come from that typedef rather than from String itself.
     */
    private String _regulationId;

    /**
     * Nested model object; copy, equality, validation and delta recurse into it through
     * ReferenceLocationIdentifier's own engine.
     */
    private ReferenceLocationIdentifier _referenceLocationId;

    /**
     * Enumerated attribute handled by StatusYesNo's engine through an EnumTypeEngine.
     */
    private StatusYesNo _toConfirm;

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns the instance itself, so the delta id is reference identity rather than any attribute
     * value.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoker class is ignored; the answer is always TYPE_ID.
     */
    @SuppressWarnings("unused")
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
     * <p>
     * Regulation Id.</p>
     * @param _regulationId
     */
    public void setRegulationId(String _regulationId) {
        this._regulationId = _regulationId;
    }

    /**
     * <p>
     * Regulation Id.</p>
     * @return {@link String}
     */
    public String getRegulationId() {
        return _regulationId;
    }

    /**
     * <p>
     * Reference Location Identifier.</p>
     * @param _referenceLocationId
     */
    public void setReferenceLocationId(ReferenceLocationIdentifier _referenceLocationId) {
        this._referenceLocationId = _referenceLocationId;
    }

    /**
     * <p>
     * Reference Location Identifier.</p>
     * @return {@link ReferenceLocationIdentifier}
     */
    public ReferenceLocationIdentifier getReferenceLocationId() {
        return _referenceLocationId;
    }

    /**
     * <p>
     * Status yes/no.</p>
     * @param _toConfirm
     */
    public void setToConfirm(StatusYesNo _toConfirm) {
        this._toConfirm = _toConfirm;
    }

    /**
     * <p>
     * Status yes/no.</p>
     * @return {@link StatusYesNo}
     */
    public StatusYesNo getToConfirm() {
        return _toConfirm;
    }


    /**
     * Returns 0 for every instance regardless of field values, so objects that deepEquals reports
     * equal always share a hash code.
     */
    @Override
    public int hashCode() {
        int code = 0;
        return code;
    }

    /**
     * Only ComplexModelObject arguments are compared, each through deepEquals with a fresh IEM
     * context; anything else, null included, gives false. Being final, subclasses cannot route
     * equality around deepEquals.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Version assumed by the validate overloads that take no version; built from the triple 24, 0,
     * 0.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // The default context is declared with the iem validation type but used as an engine context.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    /**
     * Uses CURRENT_VERSION with the caller's context, so visited marks already held in that
     * context still apply.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Compares against o with a DeltaContext built for this call alone.
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public RegulationLocation copy(){
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * The same reference is equal at once; otherwise o must be a RegulationLocation and all three
     * attributes must match through their engines. The && chain stops at the first differing
     * attribute, so later ones are not compared.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        if (!equals && o instanceof RegulationLocation) {
            RegulationLocation that = (RegulationLocation) o;
            equals = Engine.instance._regulationId.deepEquals(_regulationId, that._regulationId, context) &&
                     Engine.instance._referenceLocationId.deepEquals(_referenceLocationId, that._referenceLocationId, context) &&
                     Engine.instance._toConfirm.deepEquals(_toConfirm, that._toConfirm, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A repeat visit returns the error stored on the first visit instead of validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marking before validateClass means a reference cycle that leads back here takes the
            // branch above rather than recursing without end.
            context.setVisited(this);
            error = validateClass(context, version);
            // Stored even when null, so a valid object is also not validated a second time.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Starts from no error and adds an unsupported-version error carrying version.format(3) when
     * isSupportedBy rejects the version. ClassTypeEngine.add then merges it with the attribute
     * errors under this type id, with the element and keyed error slots passed as null.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Starts from a null list and reassigns it from AttributeEngine.add after each attribute, in
     * declaration order: regulation id, reference location, status.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._regulationId.validate(_regulationId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._referenceLocationId.validate(_referenceLocationId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._toConfirm.validate(_toConfirm, context, version));
        return errors;
    }

    @Override
    public RegulationLocation deepCopy(CopyContext context) {
        // Builds an empty instance and lets deepCopyAttributes fill it, sharing the one
        // CopyContext across all attributes.
        RegulationLocation copy = new RegulationLocation();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Each engine copies its own value and the result is cast back to the field type.
     */
    protected void deepCopyAttributes(RegulationLocation copy, CopyContext context) {
        copy._regulationId = (String) Engine.instance._regulationId.deepCopy(_regulationId, context);
        copy._referenceLocationId = (ReferenceLocationIdentifier) Engine.instance._referenceLocationId.deepCopy(_referenceLocationId, context);
        copy._toConfirm = (StatusYesNo) Engine.instance._toConfirm.deepCopy(_toConfirm, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Visits are keyed by the (this, o) pair, so comparing this object with two different
        // partners is tracked separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null other side yields a null-state delta: left FALSE for this object, right TRUE
            // for the absent one.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((RegulationLocation) o, context);
                // A null list from deltaAttributes leaves delta null, and that null is what this
                // method returns for the pair.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are recorded against the pair.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Without a policy for TYPE_ID all three attributes are compared with their default
     * algorithms. With one, only attributes the policy lists are compared, each with the algorithm
     * it supplies; for example a policy listing only toConfirm compares the status and ignores
     * both ids.
     */
    protected List<AttributeDelta> deltaAttributes(RegulationLocation that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._regulationId.delta(_regulationId, that._regulationId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._referenceLocationId.delta(_referenceLocationId, that._referenceLocationId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._toConfirm.delta(_toConfirm, that._toConfirm, context));
        } else {
            if (classPolicy.containsAttribute(RegulationLocation.Attributes.regulationId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(RegulationLocation.Attributes.regulationId);
                deltas = AttributeEngine.add(deltas, Engine.instance._regulationId.delta(_regulationId, that._regulationId, algorithm, context));
            }
            if (classPolicy.containsAttribute(RegulationLocation.Attributes.referenceLocationId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(RegulationLocation.Attributes.referenceLocationId);
                deltas = AttributeEngine.add(deltas, Engine.instance._referenceLocationId.delta(_referenceLocationId, that._referenceLocationId, algorithm, context));
            }
            if (classPolicy.containsAttribute(RegulationLocation.Attributes.toConfirm)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(RegulationLocation.Attributes.toConfirm);
                deltas = AttributeEngine.add(deltas, Engine.instance._toConfirm.delta(_toConfirm, that._toConfirm, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Constants used as attribute keys by the engines and by delta policies; each reports support
     * for any version.
     */
    public static enum Attributes implements Versioned {

        regulationId,
        referenceLocationId,
        toConfirm;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Returns true for any version; validateClass consults it before the attribute checks.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Singleton holding one AttributeEngine per attribute; the instance methods above read its
     * public fields directly, so those fields stay null until initialise runs.
     */
    public static class Engine extends ClassEngine {
        /**
         * Passes false for both the abstract and the final flag.
         */
        public static final Engine instance = new Engine(RegulationLocation.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        public AttributeEngine<Attributes> _regulationId;

        public AttributeEngine<Attributes> _referenceLocationId;

        public AttributeEngine<Attributes> _toConfirm;

        @Override
        protected void initialise() {
            super.initialise();
            // One set shared by all three attribute engines.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            {
                TypeEngine defaultEngine = new TypedefTypeEngine(RegulationIdEngine.instance);
                // Both maps are left empty, so no context-specific engine or presence entry is
                // registered for this attribute.
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _regulationId = new AttributeEngine(RegulationLocation.Attributes.regulationId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine = new ClassTypeEngine(ReferenceLocationIdentifier.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _referenceLocationId = new AttributeEngine(RegulationLocation.Attributes.referenceLocationId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _toConfirm = new AttributeEngine(RegulationLocation.Attributes.toConfirm, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        /**
         * Returns a new instance with every attribute null.
         */
        @Override
        public RegulationLocation create() {
            return new RegulationLocation();
        }
    }
}
