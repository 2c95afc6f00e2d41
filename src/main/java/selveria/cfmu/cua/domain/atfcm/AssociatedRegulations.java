/*
 * Holds a string identifier and a StatusYesNo value, and implements equality, validation, deep
 * copy and delta comparison over them. Each operation hands the per-attribute work to the
 * AttributeEngine objects kept on the Engine singleton, whose initialise method builds a typedef
 * engine over RegulationIdEngine and an enum engine over StatusYesNo.Engine. The short overloads
 * of validate, delta, copy and equals build an ExchangeModelType.IEM context and call the full
 * forms. Validation and delta record their results in the context per object or object pair, so a
 * later visit in the same context reads the record instead of recomputing.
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

public class AssociatedRegulations
    implements ModelClass {

    private static final long serialVersionUID = 1L;
    public static final String
        TYPE_ID = "_atfcm_AssociatedRegulations";

    /**
     * Returns the class constant for every instance; delta uses it to decide whether two objects
     * are compared attribute by attribute, and validateClass reports errors under it.
     */
    public String
        typeId() {

        return AssociatedRegulations.TYPE_ID;

    }

    /**
     * The object itself serves as its identity for delta purposes.
     */
    public Object
        deltaId() {

        return this;

    }

    /**
     * The invoker class is ignored, so every caller gets the same type id.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
     * No check is made when it is set; the value is checked only when validate runs it through the
     * typedef engine built over RegulationIdEngine.
     */
    private String
        _mostPenalisingAssociatedRegulation;

    public void
        setMostPenalisingAssociatedRegulation(final String _mostPenalisingAssociatedRegulation) {

        this._mostPenalisingAssociatedRegulation = _mostPenalisingAssociatedRegulation;

    }

    public String
        getMostPenalisingAssociatedRegulation() {

        return _mostPenalisingAssociatedRegulation;

    }

    /**
     * Validated, compared and copied through the enum engine built over StatusYesNo.Engine.
     */
    private StatusYesNo
        _otherAssociatedRegulations;

    public void
        setOtherAssociatedRegulations(final StatusYesNo _otherAssociatedRegulations) {

        this._otherAssociatedRegulations = _otherAssociatedRegulations;

    }

    public StatusYesNo
        getOtherAssociatedRegulations() {

        return _otherAssociatedRegulations;

    }

    /**
     * These constants key each attribute to its AttributeEngine and to the ClassDeltaPolicy
     * lookups in deltaAttributes.
     */
    public enum Attributes
        implements Versioned {

        mostPenalisingAssociatedRegulation,
        otherAssociatedRegulations;

        /**
         * The argument is not read, so every constant reports support for any version.
         */
        public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version) {
            return true;

        }

    }

    /**
     * Returns true for any version, so validateClass never records an unsupported-version error
     * for this class.
     */
    public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version) {
        return true;

    }

    /**
     * Holds one AttributeEngine per attribute; instance methods of the outer class read them
     * through Engine.instance, so initialise must have filled them before deepEquals, validate,
     * deepCopy or delta run.
     */
    public static class Engine
    extends selveria.cfmu.common.em.engine.ClassEngine {

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Registered with both flags false: neither abstract nor final.
         */
        public static final Engine instance =
            new Engine(selveria.cfmu.cua.domain.atfcm.AssociatedRegulations.class, false, false);

        protected void initialise() {
            super.initialise();

            AttributeEngine<Attributes> _engine;

            // One set is passed to both attribute engines, so they share the same collection of
            // affecting contexts.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // The contextual maps built next start empty and nothing is added here, so no
            // context-specific engine or presence is registered for this attribute.
            TypeEngine defaultEngine = new TypedefTypeEngine(RegulationIdEngine.instance);

            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();

            _engine = new AttributeEngine<Attributes>(
                Attributes.mostPenalisingAssociatedRegulation,
                false,
                defaultEngine,
                contextualEngines,
                contextualOptionality,
                affectingContexts);

            // Assigns the Engine's own field, not the outer class's String field of the same name.
            _mostPenalisingAssociatedRegulation = _engine;

            // Separate empty maps are created for the second attribute, while the
            // affecting-contexts set is reused.
            TypeEngine defaultEngine1 = new EnumTypeEngine(StatusYesNo.Engine.instance);

            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence> contextualOptionality1 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>();

            _engine = new AttributeEngine<Attributes>(
                Attributes.otherAssociatedRegulations,
                false,
                defaultEngine1,
                contextualEngines1,
                contextualOptionality1,
                affectingContexts);

            _otherAssociatedRegulations = _engine;

        }

        /**
         * The new instance has both attributes null.
         */
        public AssociatedRegulations
        create() {

            return new AssociatedRegulations();

        }

        public AttributeEngine<Attributes>
            _mostPenalisingAssociatedRegulation;

        public AttributeEngine<Attributes>
            _otherAssociatedRegulations;

    }

    /**
     * Returns 0 for every instance, so objects equal under deepEquals always share a hash code and
     * all instances fall into one hash bucket.
     */
    public int hashCode() {
        int code = 0;

        return code;
    }

    public final boolean
        equals(final Object o) {
        // Only ComplexModelObject arguments are compared, each call with a fresh IEM equals
        // context; any other argument, null included, gives false.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Version applied by the validate overloads that take none.
     */
    private static final selveria.cfmu.cua.NMVersion
        CURRENT_VERSION =
            selveria.cfmu.cua.NMVersion.getNMVersion(new int[]{ 24, 0, 0 });

    public final ClassTypeValidationError
        validate(String role) {

            return validate(role, CURRENT_VERSION);

    }

    public final ClassTypeValidationError
        validate(String role, final selveria.cfmu.cua.NMVersion version) {

            return validate(
                new ValidateContext(ExchangeModelType.IEM,
                    ValidationContext.DEFAULT, role), version);

    }

    public ClassTypeValidationError
        validate(final ValidateContext context) {

            return validate(context, CURRENT_VERSION);

    }

    /**
     * The result may be null when the delta finds no difference.
     */
    public final ClassTypeDelta
        delta(final ModelObject o) {

            return (ClassTypeDelta)delta(o, new DeltaContext(ExchangeModelType.IEM));

    }

    public AssociatedRegulations
        copy() {

            // A fresh copy context per call, so each top-level copy tracks its own state.
            return deepCopy(new CopyContext(ExchangeModelType.IEM));

    }

    public boolean
        deepEquals(final ComplexModelObject o, final EqualsContext context) {

        // Identity returns true at once; otherwise both attributes must compare equal through
        // their engines, the second only checked when the first matches, and an argument of
        // another class leaves false.
        boolean equals = (this == o);

        if (!equals && (o instanceof AssociatedRegulations)) {

            AssociatedRegulations that = (AssociatedRegulations)o;

            equals =

                AssociatedRegulations.Engine.instance._mostPenalisingAssociatedRegulation.deepEquals(
                    this._mostPenalisingAssociatedRegulation, that._mostPenalisingAssociatedRegulation, context) &&
                AssociatedRegulations.Engine.instance._otherAssociatedRegulations.deepEquals(
                    this._otherAssociatedRegulations, that._otherAssociatedRegulations, context);

        }
        return equals;

    }

    public ClassTypeValidationError
        validate(final ValidateContext context, final selveria.cfmu.cua.NMVersion version) {

        ClassTypeValidationError error = null;

        // A second visit in the same context returns the recorded result, possibly null, without
        // validating again.
        if (context.wasVisited(this)) {

            error = (ClassTypeValidationError)context.getVisitedDetails(this);

        } else {

            // Marked before validating, so a re-entry during validation finds the object already
            // visited.
            context.setVisited(this);

            error = validateClass(context, version);

            // Recorded even when null, so later visits also return null.
            context.setVisitedDetails(this, error);

        }

        return error;

    }

    protected ClassTypeValidationError
        validateClass(final ValidateContext context, final selveria.cfmu.cua.NMVersion version) {

        // Class-level validation.
        ClassTypeValidationError error = null;

        if (!isSupportedBy(version)) {

            error = new ClassTypeValidationError();

            error.setUnsupportedVersion(version.format(3));

        }

        // Attribute level validation.
        List<AttributeValidationError>
            attributeValidationErrorList = validateAttributes(context, version);

        // Element level validation.
        String[] emElementErrorsStr = null;

        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>>
            validationErrorsStr = null;

        // Merges the class-level error, the attribute errors and the two null element-level inputs
        // under this type id.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

    }

    private List<AttributeValidationError>
        validateAttributes(final ValidateContext context, final selveria.cfmu.cua.NMVersion version) {

        List<AttributeValidationError>
            errors = null;

        // The list starts null and each call to add returns the list to keep, so the result for
        // each attribute is collected in order.
        errors = AttributeEngine.add(errors, AssociatedRegulations.Engine.instance._mostPenalisingAssociatedRegulation.validate(
            this._mostPenalisingAssociatedRegulation, context, version));

        errors = AttributeEngine.add(errors, AssociatedRegulations.Engine.instance._otherAssociatedRegulations.validate(
            this._otherAssociatedRegulations, context, version));

        return errors;

    }

    public AssociatedRegulations
        deepCopy(final CopyContext context) {

        AssociatedRegulations copy = new AssociatedRegulations();

        deepCopyAttributes(copy, context);

        return copy;

    }

    protected void
        deepCopyAttributes(final AssociatedRegulations copy, final CopyContext context) {

        // The engine's deepCopy result is cast back to each field's declared type.
        copy._mostPenalisingAssociatedRegulation =

            (String)AssociatedRegulations.Engine.instance._mostPenalisingAssociatedRegulation.deepCopy(
                this._mostPenalisingAssociatedRegulation, context);

        copy._otherAssociatedRegulations =

            (StatusYesNo)AssociatedRegulations.Engine.instance._otherAssociatedRegulations.deepCopy(
                this._otherAssociatedRegulations, context);

    }

    /**
     * Delta operation.
     */
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {

        // Stays null when no difference is found.
        ClassTypeDelta delta = null;

        // The pair of this object and o keys the visited record for this comparison.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {

            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);

        } else {

            context.setVisited(identityPair);

            // Against null the delta carries only a null flag: false on the left, since this
            // object exists, and true on the right.
            if (o == null) {

                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);

            } else if (typeId().equals(o.typeId())) {

                // With matching type ids only attributes are compared; a null list means none
                // differ, so delta stays null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AssociatedRegulations)o, context);

                if (attributeDeltaList != null) {

                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);

                    delta.setAttributeDeltas(attributeDeltas);

                }
            } else {
                // Different type ids yield only a type-id delta, this id left and o's right,
                // without comparing attributes.
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();

                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);

            }

            // Only a non-null delta is recorded; an equal pair stays marked visited with no
            // details stored.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }

        }

        return delta;

    }

    protected List<AttributeDelta>
        deltaAttributes(final AssociatedRegulations that, final DeltaContext context) {

        List<AttributeDelta> deltas = null;

        ClassDeltaPolicy
            classPolicy = context.getPolicy(AssociatedRegulations.TYPE_ID);

        // Without a policy both attributes are compared by default; with one, only the attributes
        // it lists are compared, each with the policy's algorithm. For example, a policy listing
        // only otherAssociatedRegulations ignores a changed regulation string.
        if (classPolicy == null) {

            // Compare _mostPenalisingAssociatedRegulation.
            deltas = AttributeEngine.add(deltas, AssociatedRegulations.Engine.instance._mostPenalisingAssociatedRegulation.delta(
                this._mostPenalisingAssociatedRegulation, that._mostPenalisingAssociatedRegulation, context));

            // Compare _otherAssociatedRegulations.
            deltas = AttributeEngine.add(deltas, AssociatedRegulations.Engine.instance._otherAssociatedRegulations.delta(
                this._otherAssociatedRegulations, that._otherAssociatedRegulations, context));

        } else {

            if (classPolicy.containsAttribute(Attributes.mostPenalisingAssociatedRegulation)) {

                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.mostPenalisingAssociatedRegulation);

                // Compare _mostPenalisingAssociatedRegulation.

                deltas = AttributeEngine.add(deltas, AssociatedRegulations.Engine.instance._mostPenalisingAssociatedRegulation.delta(this._mostPenalisingAssociatedRegulation, that._mostPenalisingAssociatedRegulation, algorithm, context));

            }

            // Checked independently of the first attribute, so a policy may list either, both or
            // neither.
            if (classPolicy.containsAttribute(Attributes.otherAssociatedRegulations)) {

                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.otherAssociatedRegulations);

                // Compare _otherAssociatedRegulations.

                deltas = AttributeEngine.add(deltas, AssociatedRegulations.Engine.instance._otherAssociatedRegulations.delta(this._otherAssociatedRegulations, that._otherAssociatedRegulations, algorithm, context));

            }

        }

        return deltas;

    }

}
