/*
 * Models a query reply holding a query date and a unique id on top of Query, and plugs it into the
 * exchange-model engine for copying, equality, validation and delta computation. Each of these
 * operations first runs the Query version and then handles the two added fields through the
 * AttributeEngine objects held by the static Engine singleton. Validation and delta record results
 * in their context's visited set, so an object or pair reached again returns the recorded result
 * instead of being recomputed. The operations read Engine.instance._queryDate and _uniqueId, which
 * are set only in Engine.initialise.
 */
package selveria.cfmu.cua.domain.qr;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Date;
import selveria.cfmu.cua.domain.atfcm.Query;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class QrqReplyData extends Query {

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_qr_QrqReplyData";

    /**
     * Keys for the two added fields, used by the attribute engines and by ClassDeltaPolicy lookups
     * in deltaAttributes; isSupportedBy returns true for every version, so neither field is
     * version-restricted.
     */
    public static enum Attributes implements Versioned {
        queryDate,
        uniqueId;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    private Date _queryDate;
    private String _uniqueId;

    /**
     * The class as a whole is reported as supported by every NMVersion.
     */
    @Override
	public boolean isSupportedBy(NMVersion version) {
		return true;

	}

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself is its delta identity, so deltas are keyed by instance rather than by any
     * field value.
     */
    @Override
    public Object deltaId() {
    	return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // Returns TYPE_ID when asked on behalf of this class or its direct superclass Query, and
        // defers to Query for any other invoker; for example Query.class yields
        // "_qr_QrqReplyData".
        return invokerClass != QrqReplyData.class && invokerClass != QrqReplyData.class.getSuperclass() ? super.typeId(invokerClass) : TYPE_ID;
    }

    public void setQueryDate(Date queryDate) {
        _queryDate = queryDate;
    }

    public Date getQueryDate() {
        return _queryDate;
    }

    public void setUniqueId(String uniqueId) {
        _uniqueId = uniqueId;
    }

    public String getUniqueId() {
        return _uniqueId;
    }

    @Override
    public
    int hashCode() {
        // Only the superclass hash is used, so queryDate and uniqueId never change the code;
        // objects differing only in these fields hash alike.
        int code = super.hashCode();
        return code;
    }

    @Override
    public QrqReplyData copy() {
        // Deep copy in the IEM exchange-model context, delegating to deepCopy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identical references are equal at once; otherwise Query-level equality, an instanceof
        // check and per-field engine equality on both fields must all hold.
        boolean equals = this == o;
        if (!equals) {
            if (super.deepEquals(o, context) && o instanceof QrqReplyData) {
                QrqReplyData that = (QrqReplyData) o;
                equals = Engine.instance._queryDate.deepEquals(this._queryDate, that._queryDate, context) && Engine.instance._uniqueId.deepEquals(this._uniqueId, that._uniqueId, context);
            }
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError validationError = null;
        // A second visit returns whatever details were stored for this object, which may be null.
        if (context.wasVisited(this)) {
            validationError = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked visited before validating, so a cycle back to this object takes the
            // stored-details branch instead of recursing.
            context.setVisited(this);
            validationError = validateClass(context, version);
            context.setVisitedDetails(this, validationError);
        }
        return validationError;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Merges the Query-level error with this class's attribute errors under this type id;
        // element-level and named error maps are passed as null.
        ClassTypeValidationError classError = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), classError, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // The list starts null and each attribute's validation result is folded in by
        // AttributeEngine.add.
        List<AttributeValidationError> attributeValidationErrors = null;
        attributeValidationErrors = AttributeEngine.add(attributeValidationErrors, Engine.instance._queryDate.validate(_queryDate, context, version));
        attributeValidationErrors = AttributeEngine.add(attributeValidationErrors, Engine.instance._uniqueId.validate(_uniqueId, context, version));
        return attributeValidationErrors;
    }

    @Override
    public QrqReplyData deepCopy(CopyContext context) {
        // Creates an empty instance and fills it, superclass attributes first, then the two
        // fields.
        QrqReplyData copy = new QrqReplyData();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(QrqReplyData copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        // Attribute engines return Object, hence the casts back to the field types.
        copy._queryDate = (Date) Engine.instance._queryDate.deepCopy(this._queryDate, context);
        copy._uniqueId = (String) Engine.instance._uniqueId.deepCopy(this._uniqueId, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		// The (this, o) pair is the visit key and is marked before any comparison, so re-entering
		// the same pair during attribute deltas returns the stored details.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// Comparing against null yields only a null delta: left false for this side, right
			// true for the missing other side.
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!this.typeId().equals(o.typeId())) {
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				QrqReplyData that = (QrqReplyData) o;
				List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
				// When deltaAttributes returns null, delta stays null and nothing is stored for
				// the pair.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only non-null deltas are stored, so a revisit of a pair with no delta gets back
			// whatever getVisitedDetails holds for it.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

    protected List<AttributeDelta> deltaAttributes(QrqReplyData that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // With no policy for TYPE_ID both fields are compared by their default algorithm; with a
        // policy only the attributes it lists are compared, each with the algorithm it supplies.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._queryDate.delta(this._queryDate, that._queryDate, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._uniqueId.delta(this._uniqueId, that._uniqueId, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.queryDate)) {
                TypeDeltaAlgorithm pDef = classPolicy.getTypeDeltaAlgorithm(Attributes.queryDate);
                deltas = AttributeEngine.add(deltas, Engine.instance._queryDate.delta(this._queryDate, that._queryDate, pDef, context));
            }
            if (classPolicy.containsAttribute(Attributes.uniqueId)) {
                TypeDeltaAlgorithm pDef = classPolicy.getTypeDeltaAlgorithm(Attributes.uniqueId);
                deltas = AttributeEngine.add(deltas, Engine.instance._uniqueId.delta(this._uniqueId, that._uniqueId, pDef, context));
            }
        }
        return deltas;
    }

    public static class Engine extends Query.Engine {

        /**
         * Shared singleton for this concrete, non-final type, referenced by every instance
         * operation above.
         */
        public static final QrqReplyData.Engine instance = new QrqReplyData.Engine(QrqReplyData.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Per-field engines; null until initialise assigns them.
         */
        public AttributeEngine<QrqReplyData.Attributes> _queryDate;
        public AttributeEngine<QrqReplyData.Attributes> _uniqueId;

        @Override
        protected void initialise() {
            super.initialise();
            // One affectingContexts set is passed to both attribute engines, while each gets its
            // own empty contextual-engine and optionality maps.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            // queryDate values are handled by a class-type engine over Date's engine.
            TypeEngine defaultEngine = new ClassTypeEngine(Date.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _queryDate = new AttributeEngine<QrqReplyData.Attributes>(QrqReplyData.Attributes.queryDate, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // uniqueId values are handled by a typedef engine over QRUniqueId_DataTypeEngine.
            defaultEngine = new TypedefTypeEngine(QRUniqueId_DataTypeEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _uniqueId = new AttributeEngine<QrqReplyData.Attributes>(QrqReplyData.Attributes.uniqueId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public QrqReplyData create() {
            // Returns a fresh instance with both fields null.
            return new QrqReplyData();
        }
    }
}
