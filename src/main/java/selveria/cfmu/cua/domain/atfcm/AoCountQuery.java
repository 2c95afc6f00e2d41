/*
 * Extends the count query with an aircraft operator ICAO identifier and a counts calculation type,
 * and wires both into the model engine's copy, equality, validation and delta operations. Each
 * operation first runs the CountQuery version and then handles the two local fields. It always
 * goes through the matching AttributeEngine held by the shared Engine.instance rather than working
 * on the values directly. Validation and delta both record visited objects in their context, so an
 * object graph reached twice in one run reuses stored results instead of recursing. The attribute
 * engines are assigned only in Engine.initialise, so that must have run before any of these
 * operations use them.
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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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

public class AoCountQuery extends selveria.cfmu.cua.domain.atfcm.CountQuery {

    private static final long serialVersionUID = 1L;

    /**
     * Type identifier returned by both typeId methods and used as the key for this class's delta
     * policy.
     */
    public static final java.lang.String TYPE_ID = "_atfcm_AoCountQuery";

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself, by identity, serves as the delta key, not any field value.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Answers for the class that invoked it. Both this class and its direct superclass CountQuery
     * get this TYPE_ID, so typeId(CountQuery.class) returns "_atfcm_AoCountQuery"; any other class
     * is resolved by the superclass chain.
     */
    public String typeId(Class<?> invokerClass) {
        if (invokerClass == AoCountQuery.class || invokerClass == AoCountQuery.class.getSuperclass()) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

    /**
     * The setters store values as given; checks on them happen only in validate, through the
     * matching attribute engine.
     */
    private String _aircraftOperatorIcaoId;

    private selveria.cfmu.cua.domain.atfcm.CountsCalculationType _countsCalculationType;

    public void setAircraftOperatorIcaoId(String aircraftOperatorIcaoId) {
        _aircraftOperatorIcaoId = aircraftOperatorIcaoId;
    }

    public String getAircraftOperatorIcaoId() {
        return _aircraftOperatorIcaoId;
    }

    public void setCountsCalculationType(selveria.cfmu.cua.domain.atfcm.CountsCalculationType countsCalculationType) {
        _countsCalculationType = countsCalculationType;
    }

    public selveria.cfmu.cua.domain.atfcm.CountsCalculationType getCountsCalculationType() {
        return _countsCalculationType;
    }

    /**
     * Only the superclass hash is used, so neither field of this class changes the result.
     */
    public int hashCode() {
        int hash = super.hashCode();

        return hash;
    }

    /**
     * Starts a fresh IEM copy context, so no copy bookkeeping is shared with another copy in
     * progress.
     */
    public selveria.cfmu.cua.domain.atfcm.AoCountQuery copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * The same reference is equal at once. Otherwise the superclass fields must match and other
     * must be an AoCountQuery; then both local fields are compared by their attribute engines,
     * stopping at the first mismatch. If the superclass reports a match but other is another
     * class, the result stays false.
     */
    public boolean deepEquals(ComplexModelObject other, EqualsContext context) {
        boolean isEqual = (this == other);

        if (!isEqual) {
            if (super.deepEquals(other, context)) {
                if (other instanceof AoCountQuery) {
                    AoCountQuery that = (AoCountQuery)other;
                    isEqual = true;
                    isEqual = isEqual && Engine.instance._aircraftOperatorIcaoId.deepEquals(this._aircraftOperatorIcaoId, that._aircraftOperatorIcaoId, context);
                    isEqual = isEqual && Engine.instance._countsCalculationType.deepEquals(this._countsCalculationType, that._countsCalculationType, context);
                }
            }
        }

        return isEqual;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // This object is marked visited before it is validated. A path that leads back to it
        // during its own validation therefore returns the stored details instead of recursing, and
        // later calls in the same context reuse the stored error.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Merges the superclass error with this class's attribute errors under this type id; no
        // element or rule errors are produced here, so those arguments are null.
        ClassTypeValidationError classError = super.validateClass(context, version);
            List<AttributeValidationError> attributeErrors = validateAttributes(context, version);

            String[] emElementErrors = null;
            Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> ruleErrors = null;
            ClassTypeValidationError error = ClassTypeEngine.add(typeId(), classError, attributeErrors, emElementErrors, ruleErrors);
            return error;

    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Starts from null and lets AttributeEngine.add fold in each attribute's result, in field
        // order.
        List<AttributeValidationError> attributeErrors = null;

        attributeErrors = AttributeEngine.add(attributeErrors, Engine.instance._aircraftOperatorIcaoId.validate(this._aircraftOperatorIcaoId, context, version));
        attributeErrors = AttributeEngine.add(attributeErrors, Engine.instance._countsCalculationType.validate(this._countsCalculationType, context, version));

        return attributeErrors;
    }

    public selveria.cfmu.cua.domain.atfcm.AoCountQuery deepCopy(CopyContext context) {
        // Creates a blank instance and fills it through deepCopyAttributes, which subclasses can
        // reuse for their own copies.
        selveria.cfmu.cua.domain.atfcm.AoCountQuery copy = new selveria.cfmu.cua.domain.atfcm.AoCountQuery();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(selveria.cfmu.cua.domain.atfcm.AoCountQuery copy, CopyContext context) {
        // Superclass fields are copied first; each local value then goes through its attribute
        // engine's deepCopy and is cast back to the field type.
        super.deepCopyAttributes(copy, context);
        copy._aircraftOperatorIcaoId = (String) Engine.instance._aircraftOperatorIcaoId.deepCopy(_aircraftOperatorIcaoId, context);
        copy._countsCalculationType = (selveria.cfmu.cua.domain.atfcm.CountsCalculationType) Engine.instance._countsCalculationType.deepCopy(_countsCalculationType, context);
    }

    public ClassTypeDelta delta(ModelObject other, DeltaContext context) {
        ClassTypeDelta classDelta = null;

        // Pairs are keyed by object identity, so comparing the same two objects again in this
        // context returns the recorded delta.
        IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, other);

        if (context.wasVisited(pair)) {
            classDelta = (ClassTypeDelta) context.getVisitedDetails(pair);
        } else {
            context.setVisited(pair);
            // A null other yields only a null delta with left FALSE and right TRUE; no attributes
            // are compared.
            if (other == null) {
                classDelta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                classDelta.setNullDelta(nullDelta);
            } else if (!typeId().equals(other.typeId())) {
                classDelta = new ClassTypeDelta();
                StringTypeDelta typeDelta = new StringTypeDelta();
                typeDelta.setLeft(typeId());
                typeDelta.setRight(other.typeId());
                classDelta.setTypeIdDelta(typeDelta);
            } else {
                AoCountQuery that = (AoCountQuery)other;

                List<AttributeDelta> attributeDeltas = deltaAttributes(that, context);
                // A null attribute list leaves classDelta null, which the caller receives as no
                // difference.
                if (attributeDeltas != null) {
                    classDelta = new ClassTypeDelta();
                    classDelta.setTypeId(typeId());

                    AttributeDelta[] array = new AttributeDelta[attributeDeltas.size()];
                    attributeDeltas.toArray(array);
                    classDelta.setAttributeDeltas(array);
                }
            }
            // Only a non-null delta is stored as the pair's details; the pair is marked visited
            // either way.
            if (classDelta != null) {
                context.setVisitedDetails(pair, classDelta);
            }
        }

        return classDelta;
    }

    protected List<AttributeDelta> deltaAttributes(AoCountQuery that, DeltaContext context) {
        // Superclass attributes are compared first, and their deltas start the list.
        List<AttributeDelta> attributeDeltas = super.deltaAttributes(that, context);


        // With no policy registered for TYPE_ID, both local attributes are compared with their
        // default algorithms. With a policy, only the attributes it contains are compared, each
        // with the algorithm it names, so an attribute left out of the policy is never reported.
        ClassDeltaPolicy cdp = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);

        if (cdp == null) {
            attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._aircraftOperatorIcaoId.delta(this._aircraftOperatorIcaoId, that._aircraftOperatorIcaoId, context));
            attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._countsCalculationType.delta(this._countsCalculationType, that._countsCalculationType, context));
        } else {
            if (cdp.containsAttribute(Attributes.aircraftOperatorIcaoId)) {
                TypeDeltaAlgorithm algorithm = cdp.getTypeDeltaAlgorithm(Attributes.aircraftOperatorIcaoId);
                attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._aircraftOperatorIcaoId.delta(this._aircraftOperatorIcaoId, that._aircraftOperatorIcaoId, algorithm, context));
            }
            if (cdp.containsAttribute(Attributes.countsCalculationType)) {
                TypeDeltaAlgorithm algorithm = cdp.getTypeDeltaAlgorithm(Attributes.countsCalculationType);
                attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._countsCalculationType.delta(this._countsCalculationType, that._countsCalculationType, algorithm, context));
            }
        }

        return attributeDeltas;
    }

    /**
     * Names this class's attributes for the attribute engines and delta policies; every attribute
     * is supported by every NMVersion, since each switch branch and the fallback return true.
     */
    public enum Attributes implements Versioned {
        aircraftOperatorIcaoId,
        countsCalculationType;

        public boolean isSupportedBy(NMVersion version) {
            switch (this) {
                case aircraftOperatorIcaoId:                return true;
                case countsCalculationType:                return true;
            }

            return true;
        }
    }

    /**
     * The class as a whole is supported by every version.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Holds the attribute engines that every instance method reaches through the shared instance.
     */
    public static class Engine extends selveria.cfmu.cua.domain.atfcm.CountQuery.Engine {

        /**
         * Single shared engine, built as neither abstract nor final; its attribute engine fields
         * stay unset until initialise runs, since the constructor does not assign them.
         */
        public static final selveria.cfmu.cua.domain.atfcm.AoCountQuery.Engine instance = new selveria.cfmu.cua.domain.atfcm.AoCountQuery.Engine(AoCountQuery.class, false, false);


        public AttributeEngine<selveria.cfmu.cua.domain.atfcm.AoCountQuery.Attributes> _aircraftOperatorIcaoId;

        public AttributeEngine<selveria.cfmu.cua.domain.atfcm.AoCountQuery.Attributes> _countsCalculationType;


        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            // Superclass engines are set up first. This class then builds one attribute engine per
            // field, each with fresh, empty contextual engine and optionality maps, while the
            // contexts set is shared by both.
            super.initialise();

            HashSet<ValidationContext> contexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine = null;
            Map<ValidationContext, TypeEngine> contextualEngines = null;
            Map<ValidationContext, AttributePresence> contextualOptionality = null;
            // The operator identifier is handled as a typedef over AircraftOperatorIcaoIdEngine.
            defaultEngine = new TypedefTypeEngine(AircraftOperatorIcaoIdEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _aircraftOperatorIcaoId = new AttributeEngine<Attributes>(Attributes.aircraftOperatorIcaoId, false, defaultEngine, contextualEngines, contextualOptionality, contexts);

            // The calculation type is handled as an enum through the engine of
            // CountsCalculationType.
            defaultEngine = new EnumTypeEngine(CountsCalculationType.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _countsCalculationType = new AttributeEngine<Attributes>(Attributes.countsCalculationType, false, defaultEngine, contextualEngines, contextualOptionality, contexts);
        }

        /**
         * Returns a new instance whose two local fields are null.
         */
        public selveria.cfmu.cua.domain.atfcm.AoCountQuery create() {
            return new AoCountQuery();
        }

    }

}
