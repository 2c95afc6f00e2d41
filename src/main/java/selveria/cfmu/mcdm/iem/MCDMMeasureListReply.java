/*
 * Models a reply carrying a list of MCDMElement objects and delegates equality, validation,
 * copying and delta computation on that list to the AttributeEngine held in
 * Engine.instance._elements. The engine's initialise method builds that attribute engine, wrapping
 * MCDMElement's own engine as the list's element type. validate and delta record each visited
 * object or object pair in their context before recursing, so cyclic graphs end, and they store
 * the result for later visits. The short overloads of validate, delta and copy build IEM contexts
 * and, when no version is given, use version 24.0.0.
 */
package selveria.cfmu.mcdm.iem;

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
import selveria.cfmu.common.em.engine.ListTypeEngine;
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
import java.util.Set;

//////////////////////////
/**
 * Represents a list of MCDM Measures in the response.
 */
public class MCDMMeasureListReply implements ModelClass
{	
	private static final long serialVersionUID = 1;
	
    /**
     * Returned by typeId, compared with the target's type id in delta, and used as the key for the
     * delta policy lookup in deltaAttributes.
     */
    public static final String TYPE_ID = "mcdm_MCDMMeasureListReply";
    
	/**
	 * May be null; setElements stores the caller's list reference as is, so later changes to that
	 * list show through this object.
	 */
	private List<MCDMElement> _elements;
	
    public String typeId() { return TYPE_ID; }
    
    /**
     * The object itself serves as its delta identity.
     */
    public Object deltaId() { return this; }
    
    /**
     * The invoker class is ignored; the same type id is returned for any caller.
     */
    public String typeId(Class<?> invokerClass) { return typeId(); }
    
	public void setElements(List<MCDMElement> elements) 
	{
		this._elements = elements;
	}
	
	public List<MCDMElement> getElements()
	{
		return this._elements;
	}
	
	//////////////////////////
    public enum Attributes implements Versioned
    {
     /**
      * The only attribute key; it names the AttributeEngine built in initialise and is the key
      * looked up in a class delta policy.
      */
     elements;

    	public boolean isSupportedBy(NMVersion version) { return true; }
    }
    
    /**
     * Returns true for every version, so the unsupported-version branch in validateClass is not
     * taken for this class itself.
     */
    public boolean isSupportedBy(NMVersion version) { return true; }
    
	//////////////////////////
    public static class Engine extends ClassEngine
    {
		public static final Engine instance = new Engine(MCDMMeasureListReply.class, false, false);

		/**
		 * Assigned only in initialise, not in the constructor, so it stays null until initialise
		 * has run.
		 */
		public AttributeEngine<Attributes> _elements;
		
    	protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super((Class) type, isAbstract, isFinal);
		}

		@Override
		protected void initialise()
		{
			super.initialise();
		
			// Left empty, so no validation context is registered as affecting the elements
			// attribute.
			Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			
			TypeEngine elementsEngine = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(MCDMElement.Engine.instance));
			// This map and the next stay empty, so the same type engine and presence rules apply
			// in every validation context.
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> elementsContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> elementsContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_elements = new AttributeEngine<Attributes>(Attributes.elements, false, elementsEngine, elementsContextualEngines, elementsContextualOptionality, affectingContexts);	
		}

		@Override
		public MCDMMeasureListReply create()
		{
			return new MCDMMeasureListReply();
		}
    }
    
	//////////////////////////
    @Override
    public int hashCode()
    {
        // Every instance hashes to 0 whatever its elements hold, so objects that deepEquals calls
        // equal always share a hash code.
        int code = 0;
	
        return code;
    }

	//////////////////////////
    @Override
    @SuppressWarnings("unchecked")
    public final boolean equals(Object o)
    {
    	// A null or unrelated argument fails this test and yields false; deepEquals further
    	// requires an MCDMMeasureListReply.
    	if (o instanceof ComplexModelObject) {
    		return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    	}
    	return false;
    }

     //////////////////////////
    private static final NMVersion _currentVersion = NMVersion.getNMVersion(new int[]{24, 0, 0});
    
    
    @Override
    public final ClassTypeValidationError validate(String role) 
    { 
    	return validate(role, _currentVersion);
    }
	    
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version)
	{
   		// Validates in the DEFAULT validation context under the caller's role.
   		return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
	}
    
    @Override
    public ClassTypeValidationError validate(ValidateContext context) 
    { 
    	return validate(context, _currentVersion);
    }
    
    @Override
    public final ClassTypeDelta delta(ModelObject original)
    {
    	return delta(original, new DeltaContext(ExchangeModelType.IEM));
    }
    
    @Override
	public MCDMMeasureListReply copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

    //////////////////////////
	public boolean deepEquals(ComplexModelObject obj, EqualsContext context)
	{
		// Identity shortcut; when it fails, a null or non-MCDMMeasureListReply argument leaves
		// equals false.
		boolean equals = this == obj;
    	if (!equals)
		{
    		if (obj instanceof MCDMMeasureListReply) 
			{
				final MCDMMeasureListReply that = (MCDMMeasureListReply)obj;
				// Lists are compared by the attribute engine with the caller's context rather than
				// by List.equals.
				equals = Engine.instance._elements.deepEquals(this._elements, that._elements, context);
			}
    	}
    	
    	return equals;
    }
	    
    //////////////////////////
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
    	ClassTypeValidationError classTypeValidationErrors = null;
    	
    	// A revisit returns whatever details the context stored for this object; a revisit reached
    	// through a cycle before setVisitedDetails runs gets whatever the context holds at that
    	// moment.
    	if (context.wasVisited(this))
		{
    		classTypeValidationErrors = (ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else
		{
    		//Prevent infinite recursion
    		context.setVisited(this);

        	// Marking the object visited first means a cycle back to it returns at the check above
        	// instead of recursing without end.
        	classTypeValidationErrors = this.validateClass(context, version);

			context.setVisitedDetails(this, classTypeValidationErrors);
		}
    	
    	return classTypeValidationErrors;
	}
	
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
    	ClassTypeValidationError classTypeValidationErrors = null;
    	
    	if (!this.isSupportedBy(version))
    	{
    		classTypeValidationErrors = new ClassTypeValidationError();
    		classTypeValidationErrors.setUnsupportedVersion(version.format(3));
    	}

    	List<AttributeValidationError> attributeErrors = validateAttributes(context, version);
    	
    	// No element-level errors exist for this class, so both of these are passed to
    	// ClassTypeEngine.add as null.
    	Map<String, List<ValidationError>> elementErrors = null;
    	String[] emElementValidationErrors = null;
    	
    	classTypeValidationErrors = ClassTypeEngine.add(
    			this.typeId()
    			, classTypeValidationErrors
    			, attributeErrors
    			, emElementValidationErrors
    			, elementErrors);
    	
        return classTypeValidationErrors;
    }
	
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
    	List<AttributeValidationError> attributeErrors = null;
    	
    	// Begins from a null list and lets AttributeEngine.add fold in the elements attribute's
    	// errors.
    	attributeErrors = AttributeEngine.add(
				attributeErrors
				, Engine.instance._elements.validate(this._elements, context, version));
    	
    	return attributeErrors;
	}

    //////////////////////////
    @Override
    public MCDMMeasureListReply deepCopy(CopyContext context) 
    {
		// A fresh instance is filled by deepCopyAttributes, so subclasses can override that step
		// to copy extra fields.
		final MCDMMeasureListReply copy = new MCDMMeasureListReply();

		deepCopyAttributes(copy, context);

    	return copy;
    }
	
    protected void deepCopyAttributes(MCDMMeasureListReply copy, CopyContext context)
	{
    	// The list goes through the attribute engine with the caller's copy context; the raw cast
    	// adapts the engine's return type to the field.
    	copy._elements = (List) Engine.instance._elements.deepCopy(this._elements, context);
    }
    
    //////////////////////////
    @Override
    public ClassTypeDelta delta(ModelObject target, DeltaContext context)
	{
		ClassTypeDelta classTypeDelta = null;
		
		// Visited state is keyed by the (this, target) pair, so the same object compared with a
		// different target is computed separately.
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, target);
		
    	if (context.wasVisited(identityPair))
		{
    		classTypeDelta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else
		{
    		//Prevent infinite recursion
    		context.setVisited(identityPair);
    		
    		final String leftType = this.typeId();
    	    	
    		// A null target yields only a null delta: left false for this non-null side, right
    		// true for the null target.
    		if (target == null)
    		{
        		classTypeDelta = new ClassTypeDelta();
            	
            	final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            	nullDelta.setLeft(Boolean.FALSE);
            	nullDelta.setRight(Boolean.TRUE);
            	
            	classTypeDelta.setNullDelta(nullDelta);
    		}
    		else
    		{
    	    	final String rightType = target.typeId();
    	    	
    	    	// When type ids differ, only the type id change is recorded and no attributes are
    	    	// compared.
    	    	if (!leftType.equals(rightType))
    	    	{
            		classTypeDelta = new ClassTypeDelta();
            		final StringTypeDelta typeIdDelta = new StringTypeDelta();
            		typeIdDelta.setLeft(leftType);
            		typeIdDelta.setRight(rightType);
            		classTypeDelta.setTypeIdDelta(typeIdDelta);
    	    	}
    	    	else
    	    	{
        	    	//Delta Class
        	    	List<AttributeDelta> attributeDeltaList = deltaAttributes((MCDMMeasureListReply)target, context);

            		// A null list from deltaAttributes builds no ClassTypeDelta, so the method
            		// returns null for this pair.
            		if (attributeDeltaList != null)
       		    	{
        	    		classTypeDelta = new ClassTypeDelta();
                    	classTypeDelta.setTypeId(this.typeId());

                    	AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    	attributeDeltaList.toArray(attributeDeltas);
                    	classTypeDelta.setAttributeDeltas(attributeDeltas);
       		    	}
    	    	}
    		}
			
			// Only non-null deltas are stored as details; a pair with no differences stays marked
			// visited with nothing stored.
			if (classTypeDelta != null)
			{
				context.setVisitedDetails(identityPair, classTypeDelta);
			}
		}
		
    	return classTypeDelta;
    }
    
	protected List<AttributeDelta> deltaAttributes(MCDMMeasureListReply target, DeltaContext context) 
	{
    	List<AttributeDelta> attributeDeltas = null;
    	
    	// With no policy for this type id, elements are compared with the engine's default
    	// algorithm; with a policy, they are compared only when the policy lists them, and then
    	// with the policy's algorithm. A policy that omits elements makes this method return null.
    	final ClassDeltaPolicy classDeltaPolicy = context.getPolicy(TYPE_ID);
    	if (classDeltaPolicy == null)
    	{
        	attributeDeltas = AttributeEngine.add(
        			attributeDeltas
        			, Engine.instance._elements.delta(this._elements, target._elements, context));
    	}
    	else
    	{
    		if (classDeltaPolicy.containsAttribute(Attributes.elements))
        	{
        		TypeDeltaAlgorithm typeDeltaAlgorithm = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.elements);
        		
        		attributeDeltas = AttributeEngine.add(
        				attributeDeltas
        				, Engine.instance._elements.delta(this._elements, target._elements, typeDeltaAlgorithm, context));
        	}
    	}

    	return attributeDeltas;
	}
}
