/*
 * Models a query holding a CountOption and an array of FlightQueryKey selections, and implements
 * deep equality, validation, deep copy and delta computation over them. Every operation defers to
 * Query for the inherited state first and then handles query and selection, in that order, through
 * the AttributeEngines of the singleton Engine.instance. Validation results and deltas are
 * remembered in the caller's context, keyed by this object or by the compared pair, so each is
 * computed once per context.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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

public class DbqFlightProfileData extends Query {

    private static final long serialVersionUID = 1L;

    /**
     * Key for this class's delta policy and the value typeId() returns, also when this class or
     * Query is the invoker.
     */
    public static final String TYPE_ID = "_atfcm_DbqFlightProfileData";

    private CountOption _query;

    private FlightQueryKey[] _selection;

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        return this;
    }

    @Override
    public String typeId(final Class<?> invokerClass) {
        // For an invoker of any other class the answer comes from Query.
        return ((invokerClass == DbqFlightProfileData.class) || invokerClass == DbqFlightProfileData.class.getSuperclass()) ? TYPE_ID
                : super.typeId(invokerClass);
    }

    public void setQuery(final CountOption query_) {
        _query = query_;
    }

    public CountOption getQuery() {
        return _query;
    }

    /**
     * Stores the caller's array reference, so later changes to that array are visible through this
     * object; getSelection likewise hands out the stored array itself.
     */
    public void setSelection(final FlightQueryKey[] selection_) {
        _selection = selection_;
    }

    public FlightQueryKey[] getSelection() {
        return _selection;
    }

    /** overrides Object.hashCode */
    @Override
    public int hashCode() {
        // Equal to the inherited hash; neither query nor selection affects it.
        int code = super.hashCode();

        return code;
    }

    /**
     * Keys naming the two attributes in delta policies; both are supported by every NMVersion.
     */
    public static enum Attributes implements Versioned {
		query,
		selection;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    @Override
    public DbqFlightProfileData copy() {
        // Copies through a new IEM copy context.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {

        // Identity short-circuits; otherwise the Query part, the runtime type, and then query and
        // selection must all match.
        boolean equals = (this == o);

        if (!equals) {

            if (super.deepEquals(o, context)) {

                if (o instanceof DbqFlightProfileData) {

                    DbqFlightProfileData that = (DbqFlightProfileData) o;

                    // Because of &&, selection is compared only when query already matches.
                    equals = (Engine.instance._query.deepEquals(_query, that._query, context) && Engine.instance._selection
                            .deepEquals(_selection, that._selection, context));
                } else {
                    equals = false;
                }
            } else {
                equals = false;
            }
        }

        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {

        ClassTypeValidationError error = null;

        // A repeat visit returns the stored error instead of validating again.
        if (context.wasVisited(this)) {

            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {

            // Marked visited before validating so a cycle through this object ends at the check
            // above.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {

        // The Query result is combined with this class's attribute errors into one error tagged
        // with typeId(); the element and keyed error inputs are null here.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {

        List<AttributeValidationError> errors = null;

        // Each add call takes the running list, starting null, and one attribute's result; query
        // is validated before selection.
        errors = AttributeEngine.add(errors, Engine.instance._query.validate(_query, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._selection.validate(_selection, context, version));

        return errors;
    }

    @Override
    public DbqFlightProfileData deepCopy(CopyContext context) {

        // A fresh object is created and then filled by deepCopyAttributes.
        DbqFlightProfileData copy = new DbqFlightProfileData();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(DbqFlightProfileData copy, CopyContext context) {

        // Query's fields are copied before this class's own.
        super.deepCopyAttributes(copy, context);

        // attributes
        copy._query = (CountOption) Engine.instance._query.deepCopy(_query, context);
        // The selection array goes through its engine with the shared context and is cast back to
        // FlightQueryKey[], the same way query is copied just before.
        copy._selection = (FlightQueryKey[]) Engine.instance._selection.deepCopy(_selection, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

        ClassTypeDelta delta = null;
        // This pair keys the delta in the context, so comparing the same two objects again returns
        // the recorded result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {

            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {

            context.setVisited(identityPair);

            // A null other object yields only a null-state delta, FALSE on this side and TRUE for
            // o.
            if (o == null) {

                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else {
                // With different type ids only the two ids are reported; attributes are not
                // compared.
                if (!typeId().equals(o.typeId())) {

                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                } else {
                    // Equal type ids are what the cast relies on; no delta object is built when
                    // deltaAttributes returns null, and the method then returns null.
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((DbqFlightProfileData) o, context);

                    if (attributeDeltaList != null) {

                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());

                        // The list is copied into an array sized exactly to its length.
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }

            // Null results are not recorded, though the pair remains marked visited.
            if (delta != null) {

                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(DbqFlightProfileData that, DeltaContext context) {

        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // With no policy for TYPE_ID both query and selection are diffed with default algorithms;
        // a policy containing only selection diffs selection with its named algorithm and skips
        // query.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        if (classPolicy == null) {

            deltas = AttributeEngine.add(deltas, Engine.instance._query.delta(_query, that._query, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._selection.delta(_selection, that._selection, context));
        } else {

            if (classPolicy.containsAttribute(Attributes.query)) {

                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.query);

                deltas = AttributeEngine.add(deltas, Engine.instance._query.delta(_query, that._query, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.selection)) {

                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.selection);

                deltas = AttributeEngine.add(deltas, Engine.instance._selection.delta(_selection, that._selection, algorithm,
                        context));
            }
        }

        return deltas;
    }

    public static class Engine extends Query.Engine {

        /**
         * Singleton through which every method above reaches the attribute engines.
         */
        public static final Engine instance = new Engine(DbqFlightProfileData.class, false, false);

        /**
         * Assigned in initialise and null until then.
         */
        public AttributeEngine<Attributes> _query;

        public AttributeEngine<Attributes> _selection;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {

            // Query's engines are initialised first.
            super.initialise();

            // ---------------------------------
            // ATTRIBUTE: "query"
            // ---------------------------------

            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // query is an enum attribute handled by an EnumTypeEngine over CountOption.
            TypeEngine defaultEngine = new EnumTypeEngine(CountOption.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _query = new AttributeEngine<Attributes>(Attributes.query, true, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);

            // ---------------------------------
            // ATTRIBUTE: "selection"
            // ---------------------------------

            TypeEngine defaultEngine1 = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(
                    FlightQueryKey.Engine.instance));
            // selection uses an ArrayTypeEngine whose elements go through a ClassTypeEngine for
            // FlightQueryKey; as with query, the contextual maps stay empty and affectingContexts
            // is the same set given to query.
            Map<ValidationContext, TypeEngine> contextualEngines1 = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<ValidationContext, AttributePresence>();

            _selection = new AttributeEngine<Attributes>(Attributes.selection, true, defaultEngine1, contextualEngines1,
                    contextualOptionality1, affectingContexts);
        }

        @Override
        public DbqFlightProfileData create() {
            // Returns a new instance whose query and selection are null.
            return new DbqFlightProfileData();
        }
    }
}
