/*
 * A query model type that adds one criteria string to Query's attributes. Equality, copying,
 * validation and delta each run the parent's version first and then apply the criteriaString
 * attribute engine, which Engine.initialise builds around the VarCriteriaStringEngine typedef.
 * That engine field is null until initialise runs, so it must run before any of these operations.
 * Validation and delta mark visited objects or pairs in the context before descending and reuse
 * stored results on a repeat visit. Delta follows an optional per-type policy from the context,
 * which can skip the attribute or choose its comparison algorithm.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DbqConvertFromCriteriaFileFormat extends Query {

    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "_atfcm_DbqConvertFromCriteriaFileFormat";

    public String typeId() {
        return DbqConvertFromCriteriaFileFormat.TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * Returns this type's id for this class or its direct superclass, and defers to Query's chain
     * for any other invoker class.
     */
    public String typeId(Class<?> invokerClass) {
        return (
            invokerClass==DbqConvertFromCriteriaFileFormat.class || invokerClass==DbqConvertFromCriteriaFileFormat.class.getSuperclass()
            ?
                  DbqConvertFromCriteriaFileFormat.TYPE_ID
            : super.typeId(invokerClass)
        );
    }

    /**
     * The criteria text, which starts as null. It is validated, copied and compared only through
     * the attribute engine, never directly.
     */
    private String _criteriaString;

    public void setCriteriaString(String criteriaString) {
        _criteriaString = criteriaString;
    }

    public String getCriteriaString() {
        return _criteriaString;
    }

    @Override
    public int hashCode() {
        // The criteria string is not mixed into the hash, so objects that differ only in it share
        // the parent's hash.
        int code = super.hashCode();
        return code;
    }

    @Override
    public DbqConvertFromCriteriaFileFormat copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity is enough. Otherwise the parent attributes must match, o must be an instance of
        // this class, and the two criteria strings must compare equal under the attribute engine
        // with the same context.
        boolean equals = this == o;
        if (	!equals
                &&
                super.deepEquals(o, context)
                &&
                o instanceof DbqConvertFromCriteriaFileFormat
            )
            {
                DbqConvertFromCriteriaFileFormat that = (DbqConvertFromCriteriaFileFormat) o;
                equals = (
                            Engine.instance._criteriaString.deepEquals(
                                this._criteriaString, that._criteriaString,
                                context
                            )
                    );
            }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A repeat visit returns the stored error, possibly null, rather than validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // The object is marked visited before validateClass runs, so a cycle back to this
            // object hits the check above.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        // Merges Query's error with the criteria-string errors under this type id. The element and
        // named error arguments are always null here.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        // Starts from a null list and adds whatever the criteria-string engine reports, judged by
        // its typedef engine for the given version.
        errors = AttributeEngine.add(errors, Engine.instance._criteriaString.validate(this._criteriaString, context, version));
        return errors;
    }

    @Override
    public DbqConvertFromCriteriaFileFormat deepCopy(CopyContext context) {
        DbqConvertFromCriteriaFileFormat copy = new DbqConvertFromCriteriaFileFormat();
        // deepCopyAttributes fills the new instance, first with the parent's fields and then with
        // the criteria string.
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(DbqConvertFromCriteriaFileFormat copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        // The string is copied through its attribute engine so the typedef's copy rules apply. The
        // cast relies on that engine returning a String.
        copy._criteriaString = (String) Engine.instance._criteriaString.deepCopy(this._criteriaString, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Checks if the source and destination objects have already been visited
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // A pair seen before returns the delta stored on its first visit. Only non-null deltas are
        // stored, at the end of this block.
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null counterpart gives a null delta with left false and right true, meaning this
            // side exists and the other is absent.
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
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DbqConvertFromCriteriaFileFormat) o, context);
                // A null list means no attribute differed, and the method then returns null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(DbqConvertFromCriteriaFileFormat that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // With no policy for this type, the criteria string is compared with the default
        // algorithm. A policy that omits criteriaString skips it, and its absence from the result
        // means no difference. A policy that lists criteriaString supplies the algorithm passed to
        // the engine.
        ClassDeltaPolicy classPolicy = context.getPolicy(DbqConvertFromCriteriaFileFormat.TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._criteriaString.delta(this._criteriaString, that._criteriaString, context));
        } else if (classPolicy.containsAttribute(Attributes.criteriaString)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.criteriaString);
            deltas = AttributeEngine.add(deltas, Engine.instance._criteriaString.delta(this._criteriaString, that._criteriaString, algorithm, context));
        }
        return deltas;
    }

    /**
     * Attribute keys used by delta policies and the attribute engine. criteriaString is supported
     * by every version.
     */
    public enum Attributes implements Versioned {
        criteriaString;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }

    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends Query.Engine {

        /**
         * Singleton through which the instance methods reach the attribute engine. Its
         * _criteriaString is assigned only in initialise.
         */
        public static final DbqConvertFromCriteriaFileFormat.Engine instance = new DbqConvertFromCriteriaFileFormat.Engine(DbqConvertFromCriteriaFileFormat.class, false, false);

        /**
         * Null until initialise runs. deepEquals, validateAttributes, deepCopyAttributes and
         * deltaAttributes all dereference it.
         */
        public AttributeEngine<Attributes> _criteriaString;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            // An empty context set and empty maps mean no validation context swaps the engine or
            // changes presence, so the default typedef engine applies everywhere.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            // Criteria strings are handled through the VarCriteriaStringEngine typedef, which
            // supplies their validation, copy and delta rules.
            TypeEngine defaultEngine = new TypedefTypeEngine(VarCriteriaStringEngine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._criteriaString = new AttributeEngine<Attributes>(Attributes.criteriaString, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public DbqConvertFromCriteriaFileFormat create() {
            // Fresh instance with a null criteria string, for the model engine to populate.
            return new DbqConvertFromCriteriaFileFormat();
        }

    }

}
