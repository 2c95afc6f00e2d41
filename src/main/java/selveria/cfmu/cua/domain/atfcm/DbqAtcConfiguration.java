/*
 * Holds a query keyed by a day of traffic and an airspace identifier, and adds deep copy, deep
 * equality, validation and delta building to what Query provides. Each operation runs the
 * superclass step first, then passes the two attributes, day of traffic and then airspace id, to
 * their AttributeEngine in the shared Engine.instance. Validation and delta building keep visited
 * records in their context, so an object or object pair met again in the same pass reuses its
 * earlier result. A ClassDeltaPolicy registered under TYPE_ID can limit delta building to the
 * attributes it names.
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
import selveria.cfmu.cua.domain.Date;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DbqAtcConfiguration extends Query {
    private static final long serialVersionUID = 1L;
    /**
     * Type key returned by typeId() and used to look up the delta policy in deltaAttributes.
     */
    public static final String TYPE_ID = "_atfcm_DbqAtcConfiguration";

    /**
     * Handled through an attribute engine whose default type engine is built from
     * Date.Engine.instance.
     */
    private Date _dayOfTraffic;

    /**
     * Airspace identifier.
     */
    private String _airspaceId;

    /**
     * @see selveria.cfmu.common.em.ModelObject#typeId()
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * In delta computations this object is identified by itself rather than by any attribute
     * value.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * TYPE_ID is answered for this class and for its direct superclass, Query; any other invoker
     * gets the inherited answer.
     */
    public String typeId(Class<?> invokerClass) {
        if(invokerClass == DbqAtcConfiguration.class ||
           invokerClass == DbqAtcConfiguration.class.getSuperclass()) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

    public void setDayOfTraffic(Date dayOfTraffic) {
        _dayOfTraffic = dayOfTraffic;
    }
    public Date getDayOfTraffic() {
        return _dayOfTraffic;
    }

    public void setAirspaceId(String airspaceId) {
        _airspaceId = airspaceId;
    }
    public String getAirspaceId() {
        return _airspaceId;
    }

    /**
     * Only the superclass hash is used; day of traffic and airspace id do not affect it.
     */
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    /**
     * Create and return a copy of this object.
     * 
     * @return a deep copy of this object
     */
    public DbqAtcConfiguration copy() {
        // A new copy context per call keeps this copy's identity mappings apart from those of any
        // other copy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject other, EqualsContext context) {
        boolean result;

        if (this == other) {
            result = true;
        } else if (!super.deepEquals(other, context)) {
            result = false;
        } else if (!(other instanceof DbqAtcConfiguration)) {
            result = false;
        } else {
            DbqAtcConfiguration that = (DbqAtcConfiguration) other;
            // Day of traffic is compared before airspace id, and the airspace id comparison is
            // skipped when the days differ.
            result = (Engine.instance._dayOfTraffic.deepEquals(_dayOfTraffic, that._dayOfTraffic, context))&&
                     (Engine.instance._airspaceId.deepEquals(_airspaceId, that._airspaceId, context));
        }

        return result;
    }

    public ClassTypeValidationError validate(ValidateContext cxt, NMVersion version) {
        ClassTypeValidationError validationError = null;

        // One result is cached per object in the context, so an object reached twice in a pass is
        // validated only once.
        if (cxt.wasVisited(this)) {
            validationError = (ClassTypeValidationError) cxt.getVisitedDetails(this);
        } else {
            // Marking before validating sends any re-entry into this object during its own
            // validation to the cached branch.
            cxt.setVisited(this);
            validationError = validateClass(cxt, version);
            cxt.setVisitedDetails(this, validationError);
        }

        return validationError;
    }

    protected ClassTypeValidationError validateClass(ValidateContext cxt,
            NMVersion version) {
        // The superclass error and the two attribute errors are merged under this class's type id,
        // with no element errors and no named-error map.
        ClassTypeValidationError error = super.validateClass(cxt, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(cxt, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        ClassTypeValidationError validationError = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return validationError;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext cxt,
            NMVersion version) {
                // The list starts null and grows through AttributeEngine.add, first with the day
                // of traffic result and then with the airspace id result.
                List<AttributeValidationError> attributeValidationErrorList = null;
                attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList, Engine.instance._dayOfTraffic.validate(_dayOfTraffic, cxt, version));
        attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList, Engine.instance._airspaceId.validate(_airspaceId, cxt, version));

        return attributeValidationErrorList;
    }

    public DbqAtcConfiguration deepCopy(CopyContext context) {
        // A fresh instance from the engine's factory receives the copied values.
        DbqAtcConfiguration dest = (DbqAtcConfiguration) Engine.instance.create();
        deepCopyAttributes(dest, context);
        return dest;
    }

    protected void deepCopyAttributes(DbqAtcConfiguration dest,
            CopyContext context) {
        // Superclass attributes are copied first; the casts rely on the attribute engines
        // returning copies of the types they were given, Date and String.
        super.deepCopyAttributes(dest, context);
        dest._dayOfTraffic = (Date)Engine.instance._dayOfTraffic.deepCopy(_dayOfTraffic, context);
        dest._airspaceId = (String)Engine.instance._airspaceId.deepCopy(_airspaceId, context);
    }

    /**
     * Every delta built here puts this object on the left and o on the right. For example, a
     * type mismatch records left TYPE_ID and right o's type id.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext cxt) {
        ClassTypeDelta result = null;
        // Deltas are cached per ordered pair of this object and o within one delta context.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(
                this, o);

        if (cxt.wasVisited(identityPair)) {
            result = (ClassTypeDelta) cxt.getVisitedDetails(identityPair);
        } else {
            // The pair is marked before comparing, so a cycle that returns to the same pair stops
            // at the cached branch.
            cxt.setVisited(identityPair);

            // A null o produces only a null-state delta, with no attribute comparison.
            if (o == null) {
                result = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                result.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                result = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                result.setTypeIdDelta(typeIdDelta);
            } else {
                DbqAtcConfiguration that = (DbqAtcConfiguration) o;
                // The cast relies on the type ids having matched just above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes(that, cxt);

                // When no attribute differs, the list is null and the caller gets a null result.
                if (attributeDeltaList != null) {
                    result = new ClassTypeDelta();
                    result.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList
                                                                          .size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    result.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a found delta is stored against the pair.
            if (result != null) {
                cxt.setVisitedDetails(identityPair, result);
            }
        }

        return result;
    }

    protected List<AttributeDelta> deltaAttributes(DbqAtcConfiguration that,
            DeltaContext cxt) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, cxt);
        // The policy is looked up by this class's TYPE_ID.
        ClassDeltaPolicy policy = (ClassDeltaPolicy) cxt
                .getPolicy(DbqAtcConfiguration.TYPE_ID);

        // Without a policy, both attributes are compared using their engines' default delta
        // algorithms.
        if (policy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._dayOfTraffic
                                         .delta(_dayOfTraffic, that._dayOfTraffic, cxt));
            deltas = AttributeEngine.add(deltas, Engine.instance._airspaceId
                                         .delta(_airspaceId, that._airspaceId, cxt));
        } else {

            // With a policy, each attribute is compared only if the policy names it, using the
            // algorithm the policy gives. For example, a policy naming only airspaceId yields at
            // most an airspace id delta, even when the days of traffic differ.
            TypeDeltaAlgorithm _dayOfTrafficAlgorithm;

            if (policy
                    .containsAttribute(DbqAtcConfiguration.Attributes.dayOfTraffic)) {
                _dayOfTrafficAlgorithm = policy
                                         .getTypeDeltaAlgorithm(DbqAtcConfiguration.Attributes.dayOfTraffic);
                deltas = AttributeEngine.add(deltas, Engine.instance._dayOfTraffic
                                             .delta(_dayOfTraffic, that._dayOfTraffic, _dayOfTrafficAlgorithm, cxt));
            }

TypeDeltaAlgorithm _airspaceIdAlgorithm;

            if (policy
                    .containsAttribute(DbqAtcConfiguration.Attributes.airspaceId)) {
                _airspaceIdAlgorithm = policy
                                         .getTypeDeltaAlgorithm(DbqAtcConfiguration.Attributes.airspaceId);
                deltas = AttributeEngine.add(deltas, Engine.instance._airspaceId
                                             .delta(_airspaceId, that._airspaceId, _airspaceIdAlgorithm, cxt));
            }

        }

        return deltas;
    }

    /**
     * Enumeration of the attributes of this class.
     */
    public static enum Attributes implements Versioned {
        /**
         * These constants serve as keys for ClassDeltaPolicy and label the attribute engines in
         * Engine.
         */
        dayOfTraffic, 
        /**
         * Airspace identifier.
         */
        airspaceId;

        /**
         * Both attributes are reported as supported in every version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    };

    /**
     * The class is reported as supported in every version.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Engine class for this domain class.
     *
     */
    public static class Engine extends Query.Engine {

        /**
         * Shared engine through which all instance methods reach the attribute engines; those
         * fields are set by initialise.
         */
        public static final Engine instance = new Engine(
                DbqAtcConfiguration.class, false, false);

        public AttributeEngine<DbqAtcConfiguration.Attributes> _dayOfTraffic;
        public AttributeEngine<DbqAtcConfiguration.Attributes> _airspaceId;

        protected Engine(java.lang.Class<?> clazz, boolean isAbstract, boolean isFinal) {
            super(clazz, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();
            // The empty set is shared by both attribute engines. Each engine gets its own empty
            // contextual maps, so neither attribute has a per-context override.
            HashSet<ValidationContext> emptyContextualValidationMembers = new HashSet<ValidationContext>();
            TypeEngine defaultTypeEngine;
            Map<ValidationContext, TypeEngine> contextualTypeEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;

                        // Day of traffic is typed as a single object through Date's engine.
                        defaultTypeEngine = new ClassTypeEngine(Date.Engine.instance);
            contextualTypeEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _dayOfTraffic = new AttributeEngine<DbqAtcConfiguration.Attributes>(
                    DbqAtcConfiguration.Attributes.dayOfTraffic, false, defaultTypeEngine, 
                    contextualTypeEngines, contextualOptionality, emptyContextualValidationMembers);

                        // The airspace id string is typed through a typedef type engine over
                        // AirspaceIdEngine.instance, so its copy, equality, validation and delta
                        // behaviour come from that engine.
                        defaultTypeEngine = new TypedefTypeEngine(AirspaceIdEngine.instance);
            contextualTypeEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _airspaceId = new AttributeEngine<DbqAtcConfiguration.Attributes>(
                    DbqAtcConfiguration.Attributes.airspaceId, false, defaultTypeEngine, 
                    contextualTypeEngines, contextualOptionality, emptyContextualValidationMembers);

        }

        /**
         * Factory that deepCopy uses to obtain the destination object.
         */
        public DbqAtcConfiguration create() {
            return new DbqAtcConfiguration();
        }
    }
}
