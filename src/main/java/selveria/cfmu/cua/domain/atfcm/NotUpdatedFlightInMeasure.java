/*
 * Holds one flight update that was not applied, together with an error description. It gives the
 * model framework equality, validation, copying and delta computation for that pair. Each
 * operation goes through the two attributes in turn and hands each value to its AttributeEngine on
 * the shared Engine singleton, which Engine.initialise builds. Validation and delta record each
 * object or pair they handle in their context, so shared or cyclic references are processed once.
 * The overloads without a context create a fresh IEM context, and the validation ones fall back to
 * CURRENT_VERSION.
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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;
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

public class NotUpdatedFlightInMeasure implements ModelClass {

    /**
     * Returned by typeId() and used as the key when looking up this class's delta policy; delta
     * compares it with the other object's type id before it compares attributes.
     */
    public static final String TYPE_ID = "_atfcm_NotUpdatedFlightInMeasure";

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        return this;
    }

    /**
     * The invoking class is ignored, so every caller gets the same identifier.
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }


    private static final long serialVersionUID = 1L;

    /**
     * Version 24.0.0, used by the validate overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });


    private UpdateFlightInMeasure _updateDetails;

    public void setUpdateDetails(UpdateFlightInMeasure _updateDetails) {
        this._updateDetails = _updateDetails;
    }

    public UpdateFlightInMeasure getUpdateDetails() {
        return _updateDetails;
    }


    private String _errorDescription;

    public void setErrorDescription(String _errorDescription) {
        this._errorDescription = _errorDescription;
    }

    public String getErrorDescription() {
        return _errorDescription;
    }

    /**
     * Attribute keys used by the attribute engines and by delta policies; each key reports support
     * for any version.
     */
    public enum Attributes implements Versioned {
        updateDetails, errorDescription;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }

    }

    /**
     * The hash is the constant 0 for every instance, so objects that deepEquals treats as equal
     * always share a hash code.
     */
    @Override
    public int hashCode() {
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(final Object o) {
        // Only other model objects can compare equal; the comparison runs through deepEquals with
        // a fresh IEM equals context.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits. Otherwise the other object must be this class and each
        // attribute must match under its engine's rules, checked in declaration order, with &&
        // stopping at the first mismatch.
        boolean equals = this == o;
        if (!equals && o instanceof NotUpdatedFlightInMeasure) {
            NotUpdatedFlightInMeasure that = (NotUpdatedFlightInMeasure) o;
            equals = ((Engine.instance)._updateDetails.deepEquals(this._updateDetails, that._updateDetails, context))
                    && ((Engine.instance)._errorDescription.deepEquals(this._errorDescription, that._errorDescription, context));
        }
        return equals;
    }

    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A repeat visit returns the stored result. Marking the object visited before
        // validateClass runs stops a reference cycle from recursing without end.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * A class-level error is built only when the version is unsupported; ClassTypeEngine.add then
     * merges it with the attribute errors under this type id, and the two trailing nulls add no
     * further entries.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, (String[]) null,
                (Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>>) null);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // The list starts null and each AttributeEngine.add call folds in one attribute's result,
        // so the second attribute is validated even when the first fails.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._updateDetails.validate(_updateDetails, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._errorDescription.validate(_errorDescription, context, version));
        return errors;
    }

    @Override
    public NotUpdatedFlightInMeasure copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public NotUpdatedFlightInMeasure deepCopy(CopyContext context) {
        // A new empty instance is filled attribute by attribute, and each engine copies its own
        // value using the shared context.
        NotUpdatedFlightInMeasure copy = new NotUpdatedFlightInMeasure();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(NotUpdatedFlightInMeasure copy, CopyContext context) {
        copy._updateDetails = (UpdateFlightInMeasure)(Engine.instance)._updateDetails.deepCopy(_updateDetails, context);

        copy._errorDescription = (String)(Engine.instance)._errorDescription.deepCopy(_errorDescription, context);

    }

    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Pairs are keyed by identity, so comparing the same two objects again within one context
        // reuses the stored delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // Null?
            if (o == null) {
                // Against a null object only a null delta is produced, with left false and right
                // true, and no attributes are compared.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                // Type id?
                delta = new ClassTypeDelta();
                // Objects with a different type id are not compared attribute by attribute; only
                // the two type ids are recorded.
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Attributes?
                List<AttributeDelta> attributeDeltaList = deltaAttributes((NotUpdatedFlightInMeasure) o, context);
                // When deltaAttributes returns null, no ClassTypeDelta is built and the method
                // returns null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as the pair's visited details.
            if(delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(NotUpdatedFlightInMeasure that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // A policy registered under TYPE_ID limits the comparison to the attributes it contains
        // and supplies the algorithm for each; without a policy both attributes are compared with
        // their default algorithms. For example, a policy holding only errorDescription leaves
        // updateDetails out of the delta even if it changed.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, (Engine.instance)._updateDetails.delta(this._updateDetails, that._updateDetails, context));
            deltas = AttributeEngine.add(deltas, (Engine.instance)._errorDescription.delta(this._errorDescription, that._errorDescription, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.updateDetails)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.updateDetails);
                deltas = AttributeEngine.add(deltas, (Engine.instance)._updateDetails.delta(this._updateDetails, that._updateDetails, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.errorDescription)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.errorDescription);
                deltas = AttributeEngine.add(deltas, (Engine.instance)._errorDescription.delta(this._errorDescription, that._errorDescription, algorithm, context));
            }
        }
        return deltas;
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends ClassEngine {

        /**
         * Singleton; the instance methods above read its attribute engines through
         * Engine.instance.
         */
        public static final Engine instance =
            new Engine(NotUpdatedFlightInMeasure.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Assigned only in initialise, so these stay null until it has run.
         */
        public AttributeEngine<Attributes> _updateDetails;
        public AttributeEngine<Attributes> _errorDescription;

        @Override
        protected void initialise() {
            super.initialise();
            // One set of affecting contexts is shared by both attribute engines.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

            // _updateDetails
            defaultEngine = new UnionTypeEngine(UpdateFlightInMeasure.Engine.instance);
            // Both maps stay empty, so each attribute is configured with its default engine alone.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // Update details are handled by a union engine that wraps UpdateFlightInMeasure's own
            // engine.
            _updateDetails = new AttributeEngine<Attributes>(Attributes.updateDetails, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // _errorDescription
            defaultEngine = new TypedefTypeEngine(VarDescriptionEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // The error description goes through the VarDescription typedef engine, which supplies
            // its constraints.
            _errorDescription = new AttributeEngine<Attributes>(Attributes.errorDescription, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public NotUpdatedFlightInMeasure create() {
            // Empty instance for the framework to fill; both attributes start null.
            return new NotUpdatedFlightInMeasure();
        }

    }

}
