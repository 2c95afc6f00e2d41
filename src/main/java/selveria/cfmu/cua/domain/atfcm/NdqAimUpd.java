/*
 * Defines a query model object with ten attributes and the code that copies, compares, validates
 * and diffs it. Each per-attribute step is delegated to one AttributeEngine held by the nested
 * Engine singleton. deepEquals, validateAttributes, deepCopyAttributes and deltaAttributes
 * therefore walk the attributes in the same declared order, and each lets the Query superclass
 * handle its own part first. Validation and delta computation mark visited objects in the passed
 * context, so an object reached again in the same traversal is not processed a second time. The
 * attribute engine fields are set only in Engine.initialise, so they stay null until it has run.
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
import selveria.cfmu.cua.domain.DateAndHms;
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Extends Query, so copy, equality, validation and delta each call the Query version first and
 * then handle the ten fields declared here.
 */
public class NdqAimUpd extends Query
{
    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId, compared with the other object's id in delta, and used as the key when
     * deltaAttributes looks up a ClassDeltaPolicy.
     */
    public static final String TYPE_ID = "_atfcm_NdqAimUpd";

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta identity, rather than any field value.
     */
    @Override
    public Object deltaId() {
        return this;
    }

    /**
     * These names are the keys for ClassDeltaPolicy lookups and the identifiers given to each
     * AttributeEngine. Adding a constant here also needs a field, an engine in initialise and a
     * line in each per-attribute method.
     */
    public enum Attributes
        implements
            Versioned {
        actionCode, 
        aimId, 
        aimReference, 
        messageStatus, 
        startDateTime, 
        endDateTime, 
        varDescription, 
        graphicCharacterGroup, 
        modified, 
        modifiedBy;

        /**
         * Every attribute is reported as supported for every NMVersion, whatever the argument.
         */
        @Override
        public boolean isSupportedBy(final NMVersion version) {
            return true;
        }
    }

    /**
     * All fields start null after the no-argument constructor, and the setters store the given
     * reference as is, including null.
     */
    private ActionCode _actionCode;
    private String _aimId;
    private String _aimReference;
    private MessageStatus _messageStatus;
    private DateTime _startDateTime;
    private DateTime _endDateTime;
    private String _varDescription;
    /**
     * The setter stores and the getter returns this array reference itself, so a caller changing
     * its elements changes this object; deepCopy goes through the array engine instead.
     */
    private String[] _graphicCharacterGroup;
    private DateAndHms _modified;
    private String _modifiedBy;

    public NdqAimUpd() {
    }

    /**
     * Answers TYPE_ID when asked on behalf of NdqAimUpd or its direct superclass Query, so
     * typeId(Query.class) gives "_atfcm_NdqAimUpd"; any other class falls through to the Query
     * implementation.
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        return invokerClass == NdqAimUpd.class || invokerClass == NdqAimUpd.class.getSuperclass() ? TYPE_ID : super.typeId(invokerClass);
    }

    public void setActionCode(final ActionCode value) {
        _actionCode = value;
    }

    public ActionCode getActionCode() {
        return _actionCode;
    }

    public void setAimId(final String value) {
        _aimId = value;
    }

    public String getAimId() {
        return _aimId;
    }

    public void setAimReference(final String value) {
        _aimReference = value;
    }

    public String getAimReference() {
        return _aimReference;
    }

    public void setMessageStatus(final MessageStatus value) {
        _messageStatus = value;
    }

    public MessageStatus getMessageStatus() {
        return _messageStatus;
    }

    public void setStartDateTime(final DateTime value) {
        _startDateTime = value;
    }

    public DateTime getStartDateTime() {
        return _startDateTime;
    }

    public void setEndDateTime(final DateTime value) {
        _endDateTime = value;
    }

    public DateTime getEndDateTime() {
        return _endDateTime;
    }

    public void setVarDescription(final String value) {
        _varDescription = value;
    }

    public String getVarDescription() {
        return _varDescription;
    }

    public void setGraphicCharacterGroup(final String[] value) {
        _graphicCharacterGroup = value;
    }

    public String[] getGraphicCharacterGroup() {
        return _graphicCharacterGroup;
    }

    public void setModified(final DateAndHms value) {
        _modified = value;
    }

    public DateAndHms getModified() {
        return _modified;
    }

    public void setModifiedBy(final String value) {
        _modifiedBy = value;
    }

    public String getModifiedBy() {
        return _modifiedBy;
    }

    /**
     * The hash is the superclass value alone, and none of the ten attributes declared here take
     * part in it.
     */
    @Override
    public int hashCode() {
        int hash = super.hashCode();

        return hash;
    }

    /**
     * Reports support for every NMVersion without looking at the version.
     */
    @Override
    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    /**
     * Starts a fresh CopyContext for the IEM exchange model and runs the full deep copy through
     * it.
     */
    @Override
    public NdqAimUpd copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Returns true at once for the same reference. Otherwise Query.deepEquals must accept o and o
     * must be an NdqAimUpd (a subclass instance also passes). The ten attributes are then compared
     * through their engines in declaration order, and && stops at the first mismatch.
     */
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;

        // super.deepEquals runs before the instanceof test, so it is called even when o is not an
        // NdqAimUpd; the cast below is reached only if both pass.
        if (!equals && super.deepEquals(o, context) && o instanceof NdqAimUpd) {
            NdqAimUpd that = (NdqAimUpd) o;

            equals = Engine.instance._actionCode.deepEquals(_actionCode, that._actionCode, context) && Engine.instance._aimId.deepEquals(_aimId, that._aimId, context) && Engine.instance._aimReference.deepEquals(_aimReference, that._aimReference, context) && Engine.instance._messageStatus.deepEquals(_messageStatus, that._messageStatus, context) && Engine.instance._startDateTime.deepEquals(_startDateTime, that._startDateTime, context) && Engine.instance._endDateTime.deepEquals(_endDateTime, that._endDateTime, context) && Engine.instance._varDescription.deepEquals(_varDescription, that._varDescription, context) && Engine.instance._graphicCharacterGroup.deepEquals(_graphicCharacterGroup, that._graphicCharacterGroup, context) && Engine.instance._modified.deepEquals(_modified, that._modified, context) && Engine.instance._modifiedBy.deepEquals(_modifiedBy, that._modifiedBy, context);
        }

        return equals;
    }

    /**
     * Memoises validation per object in the context. The first visit marks the object, validates
     * it and stores the resulting error, which may be null, as visited details. A later visit in
     * the same context returns those details without validating again.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // Marking before validateClass means that if a nested value leads back to this object,
            // it takes the wasVisited branch instead of recursing without end, even though its
            // details are not yet stored at that point.
            context.setVisited(this);

            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Merges the Query-level error with this class's attribute errors under this object's type id.
     */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class produces no element-level or named validation errors, so both are passed to
        // ClassTypeEngine.add as null.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

        return error;
    }

    /**
     * Starts from null and folds in each attribute's result through AttributeEngine.add in
     * declaration order; the value returned is whatever the last add call gave back.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._actionCode.validate(_actionCode, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._aimId.validate(_aimId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._aimReference.validate(_aimReference, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._messageStatus.validate(_messageStatus, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._startDateTime.validate(_startDateTime, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._endDateTime.validate(_endDateTime, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._varDescription.validate(_varDescription, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._graphicCharacterGroup.validate(_graphicCharacterGroup, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._modified.validate(_modified, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._modifiedBy.validate(_modifiedBy, context, version));

        return errors;
    }

    /**
     * Builds an empty instance and fills it, handing the same CopyContext to every nested copy.
     */
    @Override
    public NdqAimUpd deepCopy(CopyContext context) {
        NdqAimUpd copy = new NdqAimUpd();

        deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * Copies the Query fields first, then each field through its own attribute engine. Each cast
     * must match both the field type and the engine set in initialise; for instance the String[]
     * cast relies on _graphicCharacterGroup being built on an ArrayTypeEngine.
     */
    protected void deepCopyAttributes(NdqAimUpd copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);

        copy._actionCode = (ActionCode) Engine.instance._actionCode.deepCopy(_actionCode, context);
        copy._aimId = (String) Engine.instance._aimId.deepCopy(_aimId, context);
        copy._aimReference = (String) Engine.instance._aimReference.deepCopy(_aimReference, context);
        copy._messageStatus = (MessageStatus) Engine.instance._messageStatus.deepCopy(_messageStatus, context);
        copy._startDateTime = (DateTime) Engine.instance._startDateTime.deepCopy(_startDateTime, context);
        copy._endDateTime = (DateTime) Engine.instance._endDateTime.deepCopy(_endDateTime, context);
        copy._varDescription = (String) Engine.instance._varDescription.deepCopy(_varDescription, context);
        copy._graphicCharacterGroup = (String[]) Engine.instance._graphicCharacterGroup.deepCopy(_graphicCharacterGroup, context);
        copy._modified = (DateAndHms) Engine.instance._modified.deepCopy(_modified, context);
        copy._modifiedBy = (String) Engine.instance._modifiedBy.deepCopy(_modifiedBy, context);
    }

    /**
     * Computes the difference between this object and o and returns null when nothing differs.
     * Results are memoised in the context per ordered (this, o) pair.
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            // The pair is marked before any comparison, so a cycle that leads back to the same
            // pair stops at the wasVisited branch.
            context.setVisited(identityPair);

            // A null other object is reported only as a null delta, with left false for this side
            // and right true for the null side, and no attribute deltas.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (typeId().equals(o.typeId()) == false) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // The cast is reached only after the two type ids matched.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((NdqAimUpd) o, context);

                // A null list means neither Query nor this class reported an attribute difference,
                // so delta stays null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null results are stored as visited details. For an equal pair, the pair is
            // marked visited but nothing is stored.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Collects Query's deltas, then appends this class's. With no ClassDeltaPolicy under TYPE_ID,
     * every attribute is compared with its engine's default delta. With a policy, only the
     * attributes it contains are compared, each with the TypeDeltaAlgorithm it names. For example,
     * a policy listing only aimId and modified adds at most two entries here, whatever the other
     * eight fields hold.
     */
    protected List<AttributeDelta> deltaAttributes(NdqAimUpd that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // The lookup key is this class's TYPE_ID, and the cast expects whatever is stored under it
        // to be a ClassDeltaPolicy.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._actionCode.delta(_actionCode, that._actionCode, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._aimId.delta(_aimId, that._aimId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._aimReference.delta(_aimReference, that._aimReference, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._messageStatus.delta(_messageStatus, that._messageStatus, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._startDateTime.delta(_startDateTime, that._startDateTime, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._endDateTime.delta(_endDateTime, that._endDateTime, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._varDescription.delta(_varDescription, that._varDescription, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._graphicCharacterGroup.delta(_graphicCharacterGroup, that._graphicCharacterGroup, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._modified.delta(_modified, that._modified, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._modifiedBy.delta(_modifiedBy, that._modifiedBy, context));
        }
        else {
            // Each block checks membership first, so an attribute absent from the policy adds
            // nothing even if its two values differ.
            if (classPolicy.containsAttribute(Attributes.actionCode)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.actionCode);
                deltas = AttributeEngine.add(deltas, Engine.instance._actionCode.delta(_actionCode, that._actionCode, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.aimId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aimId);
                deltas = AttributeEngine.add(deltas, Engine.instance._aimId.delta(_aimId, that._aimId, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.aimReference)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aimReference);
                deltas = AttributeEngine.add(deltas, Engine.instance._aimReference.delta(_aimReference, that._aimReference, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.messageStatus)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.messageStatus);
                deltas = AttributeEngine.add(deltas, Engine.instance._messageStatus.delta(_messageStatus, that._messageStatus, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.startDateTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.startDateTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._startDateTime.delta(_startDateTime, that._startDateTime, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.endDateTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.endDateTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._endDateTime.delta(_endDateTime, that._endDateTime, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.varDescription)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.varDescription);
                deltas = AttributeEngine.add(deltas, Engine.instance._varDescription.delta(_varDescription, that._varDescription, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.graphicCharacterGroup)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.graphicCharacterGroup);
                deltas = AttributeEngine.add(deltas, Engine.instance._graphicCharacterGroup.delta(_graphicCharacterGroup, that._graphicCharacterGroup, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.modified)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.modified);
                deltas = AttributeEngine.add(deltas, Engine.instance._modified.delta(_modified, that._modified, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.modifiedBy)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.modifiedBy);
                deltas = AttributeEngine.add(deltas, Engine.instance._modifiedBy.delta(_modifiedBy, that._modifiedBy, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Holds one AttributeEngine per attribute; the NdqAimUpd methods reach them only through the
     * static instance below.
     */
    public static class Engine
        extends
            Query.Engine {
        /**
         * Public and assigned only in initialise, so each is null until initialise has run.
         */
        public AttributeEngine<Attributes> _actionCode;
        public AttributeEngine<Attributes> _aimId;
        public AttributeEngine<Attributes> _aimReference;
        public AttributeEngine<Attributes> _messageStatus;
        public AttributeEngine<Attributes> _startDateTime;
        public AttributeEngine<Attributes> _endDateTime;
        public AttributeEngine<Attributes> _varDescription;
        public AttributeEngine<Attributes> _graphicCharacterGroup;
        public AttributeEngine<Attributes> _modified;
        public AttributeEngine<Attributes> _modifiedBy;

        /**
         * Passes the described class and its abstract and final flags on to Query.Engine.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Runs the Query engine setup first, then builds the attribute engines in declaration
         * order.
         */
        @Override
        protected void initialise() {
            super.initialise();

            // This one set is handed to all ten attribute engines, so they share the same
            // affecting-context collection.
            final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            TypeEngine defaultEngine;
            Map<ValidationContext, TypeEngine> contextualEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;

            defaultEngine = new EnumTypeEngine(ActionCode.Engine.instance);
            // Fresh maps are made for each attribute, so no two engines share contextual engine or
            // optionality maps, and all are left empty here.
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            // The boolean flag is false for actionCode, aimReference, messageStatus,
            // varDescription, graphicCharacterGroup and modifiedBy, and true for aimId,
            // startDateTime, endDateTime and modified.
            _actionCode = new AttributeEngine<Attributes>(Attributes.actionCode, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(AimIdEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _aimId = new AttributeEngine<Attributes>(Attributes.aimId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(AimReferenceEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _aimReference = new AttributeEngine<Attributes>(Attributes.aimReference, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new EnumTypeEngine(MessageStatus.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _messageStatus = new AttributeEngine<Attributes>(Attributes.messageStatus, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // startDateTime and endDateTime each get their own ClassTypeEngine over the same
            // DateTime engine instance.
            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _startDateTime = new AttributeEngine<Attributes>(Attributes.startDateTime, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _endDateTime = new AttributeEngine<Attributes>(Attributes.endDateTime, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(VarDescriptionEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _varDescription = new AttributeEngine<Attributes>(Attributes.varDescription, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // The array engine wraps a typedef engine for each String element; its other arguments
            // are given as null and false.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(GraphicCharacterGroupEngine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _graphicCharacterGroup = new AttributeEngine<Attributes>(Attributes.graphicCharacterGroup, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(DateAndHms.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _modified = new AttributeEngine<Attributes>(Attributes.modified, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new TypedefTypeEngine(UserIdEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _modifiedBy = new AttributeEngine<Attributes>(Attributes.modifiedBy, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * Creates an empty instance with every attribute null.
         */
        @Override
        public NdqAimUpd create() {
            return new NdqAimUpd();
        }

        /**
         * Created with isAbstract and isFinal both false; every attribute call in NdqAimUpd reads
         * its engine through this field.
         */
        public static final Engine instance = new Engine(NdqAimUpd.class, false, false);
    }
}
