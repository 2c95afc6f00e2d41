/*
 * Holds one report record made of an enum type and two string fields, subject and content, and
 * plugs it into the model engine for equality, validation, copying and difference computation. The
 * nested Engine singleton builds one attribute engine per field, and every deep operation here
 * walks the fields in the fixed order type, subject, content through those engines. Validation and
 * delta both go through a context that remembers visited objects or object pairs and caches their
 * result, so a repeated visit reuses the earlier answer. The shorter overloads only add a fresh
 * IEM context and the 24.0.0 version.
 */
package selveria.cfmu.flight.iem.safa;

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
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * <code>Report</code> object with type, subject and content
 * 
 */
public class Report implements ModelClass
{
    private static final long serialVersionUID = 1;
    
    /**
     * Key returned by both typeId overloads and used to look up the class delta policy; delta also
     * compares it with the other object's typeId before casting.
     */
    public static final String TYPE_ID = "flight_safa_Report";

    /** typeId */
    public String typeId()
    {
        return Report.TYPE_ID;
    }
    /** typeId */
    public String typeId(Class<?> _class)
    {
        // The Class argument is ignored, so every call yields the same identifier.
        return Report.TYPE_ID;
    }
    
    /**
     * Names the three attributes; each constant is handed to its attribute engine and serves as
     * the key when a delta policy picks attributes. Every constant reports support for any
     * version.
     */
    public static enum Attributes implements Versioned
    {
        type,
        subject,
        content;
        
        /** {@inheritDoc} */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }
        
    /** isSupportedBy */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    /** type */
    private ReportType _type;
    
    /** subject */
    private String _subject;
    
    /** content */
    private String _content;
    
    public static class Engine extends ClassEngine
    {
        /**
         * Built eagerly when Engine loads, as a concrete, non-final class engine; every deep
         * operation in Report reads its attribute engines from this one instance.
         */
        public static final Engine instance = new Engine(Report.class, false, false);

        /** type engine */
        public AttributeEngine<Attributes> _type;
            
        /** subject engine */
        public AttributeEngine<Attributes> _subject;
            
        /** content engine */
        public AttributeEngine<Attributes> _content;
            
	    /** Constructor */
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super((Class) type, isAbstract, isFinal);
		}
		
        /** {@inheritDoc} */
        @Override
        protected void initialise()
        {
            // Each attribute below gets its own fresh, empty maps of contextual engines and
            // optionality, so only its default engine applies, while the empty affectingContexts
            // set is one instance shared by all three. The second constructor argument is false
            // for type and true for subject and content.
            super.initialise();
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            
            // The type attribute wraps the ReportType enum engine; subject and content below use
            // IEM string engines with every limit passed as null or false.
            TypeEngine defaultEngine = new EnumTypeEngine(ReportType.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._type = new AttributeEngine<Attributes>(Attributes.type, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._subject = new AttributeEngine<Attributes>(Attributes.subject, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            this._content = new AttributeEngine<Attributes>(Attributes.content, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        
        }

        /** creator */
        @Override
        public Report create()
        {
            // Returns a blank Report whose three fields are all null.
            return new Report();
        }
    }
    
    /** deltaId */
    public Object deltaId()
    {
        // Returns the object itself as delta identity rather than a key built from its fields.
        return this;
    }
    
    public void setType(ReportType type)
    {
        this._type = type;
    }
    
    public ReportType getType()
    {
        return this._type;
    }
    
    public void setSubject(String subject)
    {
        this._subject = subject;
    }
    
    public String getSubject()
    {
        return this._subject;
    }
    
    public void setContent(String content)
    {
        this._content = content;
    }
    
    public String getContent()
    {
        return this._content;
    }
    
    /** Returns the hash code for this <code>Report</code>.*/
    @Override
    public int hashCode()
    {
    	// Every Report hashes to 0, so any two Reports that equals accepts always share a hash
    	// code.
    	int code = 0;

    	return code;
    }

    /** Returns true if this <code>Report</code> is the same as the o argument. */
    @Override
    public final boolean equals(Object o)
    {
        // Anything that is not a ComplexModelObject, null included, is unequal; otherwise
        // deepEquals decides with a fresh IEM equals context.
        if (o instanceof ComplexModelObject)
        {
            return deepEquals(((ComplexModelObject)o), new EqualsContext(ExchangeModelType.IEM));
        }
    	return false;
    }
    
    /** CURRENT_VERSION */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    
    /** Validates this object. */
    @Override
    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }
    
    /** Validates instance in a version of the model. */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        // Builds a context for the DEFAULT validation context with the given role, then runs the
        // cached validation below.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }
    
    /** Validates this object. */
    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
    	return validate(context, CURRENT_VERSION);
    }

    /** delta */
    @Override
    public final ClassTypeDelta delta(ModelObject object)
    {
        return delta(object, new DeltaContext(ExchangeModelType.IEM));
    }
    
    /** Copies this object. */
    @Override
    public Report copy()
    {
        // Starts a new IEM copy context on each call; deepCopy then fills a fresh Report field by
        // field.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    /** Returns true if this object is deep-equal to the o argument. */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
		// The same object is equal at once; an argument that is not a Report stays unequal. For
		// two Reports, && stops at the first field whose engine reports a difference, so a
		// differing type skips both string comparisons.
		boolean equals = (this == o);
		if (!equals && (o instanceof Report))
		{
            Report that = (Report) o;
            equals = Engine.instance._type.deepEquals(this._type, that._type, context) &&
                                Engine.instance._subject.deepEquals(this._subject, that._subject, context) &&
                                Engine.instance._content.deepEquals(this._content, that._content, context);
		}
		return equals;
    }
    
    /** Validates this object. */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // A Report already validated in this context returns the stored error, which may be null,
        // without validating again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marking the object visited before validateClass runs means any path that reaches
            // this Report again during its own validation takes the branch above instead of
            // recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }
    
    /** Validates this object. */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        if (!this.isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        
        // Attribute results are gathered in the fixed order type, subject, content.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // This class produces no element-level or map errors, so both go in as null next to the
        // class id, the optional version error and the attribute errors, and ClassTypeEngine.add's
        // result is returned.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    
    /** validateAttributes */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
        List<AttributeValidationError> errors = null;
            
        errors = AttributeEngine.add(errors, Engine.instance._type.validate(this._type, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._subject.validate(this._subject, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._content.validate(this._content, context, version));
        return errors;
	}
    
    /** deepCopy */
    @Override
    public Report deepCopy(CopyContext context)
    {
        Report copy = new Report();
        deepCopyAttributes(copy, context);
        return copy;
    }    
    
    /** deepCopyAttributes */
	protected void deepCopyAttributes(Report copy, CopyContext context)
	{
            
        // Each field goes through its own attribute engine's deepCopy and is cast back to the
        // field's type.
        copy._type = (ReportType) Engine.instance._type.deepCopy(this._type, context);
        copy._subject = (String) Engine.instance._subject.deepCopy(this._subject, context);
        copy._content = (String) Engine.instance._content.deepCopy(this._content, context);
	}
    
    /** delta */
    @Override
    public ClassTypeDelta delta(ModelObject object, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // The pair of this object and the argument is the cache key, so the same comparison
        // reached twice within one context is worked out once.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, object);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // Recording the pair before comparing attributes lets a cycle that leads back to this
            // pair find it already visited.
            context.setVisited(identityPair);
            // A null argument gives a delta holding only a null delta, left FALSE for this object
            // and right TRUE for the absent one; no attributes are compared.
            if (object == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(object.typeId()))
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(object.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast relies on the typeId check above: only an object reporting
                // flight_safa_Report reaches this branch.
                Report that = (Report) object;

                List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
                // When deltaAttributes returns null, delta stays null; otherwise the list is
                // copied into an array of the same size on a delta tagged with this typeId.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored as the pair's details; a pair with a null result is
            // left marked visited with nothing stored.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }
    
    /** deltaAttributes */
	protected List<AttributeDelta> deltaAttributes(Report that, DeltaContext context)
	{
        List<AttributeDelta> deltas = null;

        // The policy is looked up in the delta context by this class's TYPE_ID.
        ClassDeltaPolicy classPolicy = context.getPolicy(Report.TYPE_ID);

        TypeDeltaAlgorithm algorithm;
        // With no policy, every attribute is compared with its engine's default delta. With a
        // policy, only the attributes it contains are compared, each with the algorithm it names;
        // a policy listing only subject, for example, leaves changes to type and content
        // unreported.
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(this._type, that._type, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._subject.delta(this._subject, that._subject, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._content.delta(this._content, that._content, context));
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.type))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
                deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(this._type, that._type, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.subject))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.subject);
                deltas = AttributeEngine.add(deltas, Engine.instance._subject.delta(this._subject, that._subject, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.content))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.content);
                deltas = AttributeEngine.add(deltas, Engine.instance._content.delta(this._content, that._content, algorithm, context));
            }

        }
        return deltas;
	}
    
}
